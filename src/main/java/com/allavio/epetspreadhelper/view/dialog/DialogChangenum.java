/*
 * A number-editing dialog with an input field, minus and plus buttons, cancel and confirm. The
 * buttons step the typed value by one within minNum and maxNum. Confirm checks the value, passes
 * the old value, the new value and the constructor's extra objects to the OnNumchangeListener,
 * then closes. Any other click closes the dialog without reporting.
 */
package com.allavio.epetspreadhelper.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.util.BasicDialog;
import com.allavio.epetspreadhelper.listenner.OnNumchangeListener;
import com.allavio.epetspreadhelper.util.EpetLog;

/**
 * 修改数值的dialog
 *
 */
public class DialogChangenum extends BasicDialog implements View.OnClickListener {

    private EditText inputNum;
    private TextView title_text;
    /**
     * The starting value; confirm treats it as the old value and rejects an unchanged number.
     */
    private int defaultNum = 1;
    private int minNum=0;
    /**
     * No upper limit unless setMaxNum narrows it.
     */
    private int maxNum=Integer.MAX_VALUE;
    private OnNumchangeListener changeNumClick;
    /**
     * Passed through as given to the listener on each accepted change.
     */
    private Object[]objes;


    public DialogChangenum(Context context, String title, int defaultNum, Object ...obj) {
        super(context);
        // The layout must be set before initUI, since that looks up its views.
        setContentView(R.layout.dialog_change_num_layout);
        this.objes=obj;
        this.defaultNum = defaultNum;
        initUI(title, defaultNum);
    }

    /**
     * Also moves the baseline that confirm compares against; it needs inputNum, so it works only
     * after initUI.
     */
    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
        inputNum.setText(String.valueOf(defaultNum));
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * A null or empty title is ignored and the current text stays.
     */
    @Override
    public void setTitle(CharSequence title) {
        if(!TextUtils.isEmpty(title))
            title_text.setText(title.toString());
    }

    public void setChangeNumClick(OnNumchangeListener changeNumClick) {
        this.changeNumClick = changeNumClick;
    }

    private void initUI(String title, int num) {
        title_text = (TextView) findViewById(R.id.changenum_dialog_title);
        // The title argument must not be null here.
        title_text.setText(title.toString());
        inputNum = (EditText) findViewById(R.id.changenum_edit);
        findViewById(R.id.child_less_btn).setOnClickListener(this);
        findViewById(R.id.child_add_btn).setOnClickListener(this);
        findViewById(R.id.change_num_cancel).setOnClickListener(this);
        findViewById(R.id.change_num_sure).setOnClickListener(this);
        setDefaultNum(num);
    }

    private void Changed(int num) {
        if (changeNumClick != null) {
            changeNumClick.Changed(defaultNum, num, objes);
        } else {
            EpetLog.w("DialogChangenum.Changed请实现接口");
        }
    }

    /**
     * Empty text, non-numeric text such as "abc", and numbers too big for an int such as
     * "99999999999" all give 0.
     */
    public int getNumber(){
        int num = 0;
        String temp = inputNum.getText().toString().trim();
        if (!TextUtils.isEmpty(temp)) {
            try {
                num = Integer.parseInt(temp);
            } catch (Exception e) {
                num = 0;
            }
        }
        return num;
    }

    /**
     * Only stepping is limited, not typed values: with maxNum 5 and a typed 10, plus shows a toast
     * and minus gives 9.
     */
    private void CheckNum(boolean add) {
        int num = getNumber();
        if (add) {
            if (num < maxNum)
                inputNum.setText("" + (num + 1));
            else {
                Toast("不能再大了");
            }
        } else {
            if (num > minNum)
                inputNum.setText("" + (num - 1));
            else
                Toast("不能再小了");
        }
    }

    private void OnsureClick() {
        int num = getNumber();
        // The unchanged check comes first, so a value equal to the baseline is refused before
        // bounds are checked.
        if (defaultNum == num) {
            Toast("数值没有做任何改变");
        } else if (num < minNum) {
            Toast("应该是大于或等于" + minNum + "的整数");
        } else if (num > maxNum) {
            Toast("应该是小于或等于" + maxNum + "的整数");
        } else {
            // The listener is told before the dialog closes.
            Changed(num);
            cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.child_less_btn) {
            CheckNum(false);
        } else if (v.getId() == R.id.child_add_btn) {
            CheckNum(true);
        } else if (v.getId() == R.id.change_num_sure) {
            OnsureClick();
        } else {
            // Any other click, which here means the cancel button, closes the dialog.
            dismiss();
        }
    }

}
