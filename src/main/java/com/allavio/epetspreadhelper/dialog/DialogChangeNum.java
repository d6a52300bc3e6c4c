/*
 * Dialog for editing an integer. Minus and plus buttons step the text field by one within minNum
 * and maxNum, and the confirm button passes the old value, the new value and the extra constructor
 * arguments to an OnNumchangeListener before closing. defaultNum is both the starting value and
 * the baseline used to detect no change, so setDefaultNum resets both. Bounds are checked only
 * when stepping and on confirm, not while typing.
 */
package com.allavio.epetspreadhelper.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.util.BasicDialog;
import com.allavio.epetspreadhelper.listenner.OnNumchangeListener;
import com.allavio.epetspreadhelper.util.EpetLog;

public class DialogChangeNum extends BasicDialog implements View.OnClickListener {

	private int defaultNum = 1;

	private TextView title_text;

	private EditText inputNum;

	/**
	 * Extra constructor arguments, handed back unchanged to the listener on each change.
	 */
	private Object[] objes;

	private OnNumchangeListener changeNumClick;

	/**
	 * 显示值的最小值，默认为0
	 */
	private int minNum = 0;
	/**
	 * 显示值的最大值，默认Integer.MAX_VALUE
	 */
	private int maxNum = Integer.MAX_VALUE;

	public DialogChangeNum(Context context, String title, int defaultNum, Object... obj) {
		super(context);
		setContentView(R.layout.dialog_change_num_layout);
		this.objes = obj;
		this.defaultNum = defaultNum;
		initUI(title, defaultNum);
	}

	public void setDefaultNum(int defaultNum) {
		this.defaultNum = defaultNum;
		inputNum.setText(String.valueOf(defaultNum));
	}

	/**
	 * 设置显示值的最小值，默认为0
	 */
	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	/**
	 * 设置显示值的最大值，默认Integer.MAX_VALUE
	 */
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	@Override
	public void setTitle(CharSequence title) {
		if (!TextUtils.isEmpty(title))
			title_text.setText(title.toString());
	}

	public void setChangeNumClick(OnNumchangeListener changeNumClick) {
		this.changeNumClick = changeNumClick;
	}

	private void initUI(String title, int num) {
		title_text = (TextView) findViewById(R.id.changenum_dialog_title);
		// title must not be null here, unlike the setTitle override, which skips empty titles.
		title_text.setText(title.toString());

		inputNum = (EditText) findViewById(R.id.changenum_edit);
		findViewById(R.id.child_less_btn).setOnClickListener(this);
		findViewById(R.id.child_add_btn).setOnClickListener(this);
		findViewById(R.id.change_num_cancel).setOnClickListener(this);
		findViewById(R.id.change_num_sure).setOnClickListener(this);
		setDefaultNum(num);
	}

	private void Changed(int newNum) {
		if (changeNumClick != null) {
			changeNumClick.Changed(defaultNum, newNum, objes);
		}
		else {
			EpetLog.w("DialogChangeNum.Changed请实现接口");
		}
	}

	/**
	 * Blank text, non-numeric text and values beyond int range all read as 0, so "abc" and
	 * "99999999999" both give 0.
	 */
	public int getNumber() {
		String temp = inputNum.getText().toString().trim();
		int number = 0;
		if (!TextUtils.isEmpty(temp)) {
			try {
				number = Integer.parseInt(temp);
			}
			catch (Exception e) {

			}
		}
		return number;
	}

	/**
	 * 检查并处理数据
	 */
	private void CheckNum(boolean isAdd) {
		int num = getNumber();
		if (isAdd) {
			// Steps only from inside the bounds; a typed value already past a bound, such as 150
			// with a max of 100, stays as it is and a toast is shown.
			if (num < maxNum) {
				inputNum.setText("" + (num + 1));
			}
			else {
				Toast("不能再大了");
			}
		}
		else {
			if (num > minNum) {
				inputNum.setText("" + (num - 1));
			}
			else {
				Toast("不能再小了");
			}
		}
	}

	/**
	 * 当点击确定的时候
	 */
	private void OnsureClick() {
		int num = getNumber();
		// The no-change test runs first, so confirming 5 when the default is 5 shows a toast and
		// keeps the dialog open even if 5 is out of range.
		if (defaultNum == num) {
			Toast("数值没有做任何改变");
		}
		else {
			if (num < minNum) {
				Toast("应该是大于或等于" + minNum + "的整数");
			}
			else if (num > maxNum) {
				Toast("应该是小于或等于" + maxNum + "的整数");
			}
			else {
				// The listener is notified before the dialog is cancelled.
				Changed(num);
				cancel();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.child_less_btn) {
			CheckNum(false);
		}
		else if (v.getId() == R.id.child_add_btn) {
			CheckNum(true);
		}
		else if (v.getId() == R.id.change_num_sure) {
			OnsureClick();
		}
		else {
			// The cancel button lands here and closes the dialog without notifying the listener.
			dismiss();
		}
	}
}
