/*
 * Shows a DatePickerDialog starting at a date given with a 1-based month, and reports the picked
 * date to an OnSelectDateListener with the month turned back to 1-based, along with the extra
 * objects passed at construction. Call setOnSelectedListener before the user picks a date;
 * otherwise a toast is shown instead of a callback. Cancel dismisses the dialog only if Show has
 * created one.
 */
package com.allavio.epetspreadhelper.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.allavio.epetspreadhelper.base.BasicClass;
import com.allavio.epetspreadhelper.listenner.OnSelectDateListener;
import com.allavio.epetspreadhelper.util.EpetLog;
import com.allavio.epetspreadhelper.util.ToastUtil;

public class UtilSelectDate extends BasicClass {

	private DatePickerDialog dialog = null;
	private int year, month, day;
	private Object obj[];
	private OnSelectDateListener onSelectedListener;

	public UtilSelectDate(Context context, int y, int m, int d, Object... o) {
		super(context);
		year = y;
		month = m;
		day = d;
		obj = o;
	}

	/**
	 * Parsing runs year, month, day in order; on the first failure a toast appears, unparsed
	 * fields stay 0 and obj stays null.
	 */
	public UtilSelectDate(Context context, String y, String m, String d,
			Object... o) {
		super(context);
		try {
			year = Integer.parseInt(y);
			month = Integer.parseInt(m);
			day = Integer.parseInt(d);
			obj = o;
		} catch (Exception e) {
			ToastUtil.getInstance().showToast(context, "请输入正确的日期");
			EpetLog.w("" + e.toString());
		}
	}

	public void setOnSelectedListener(OnSelectDateListener l) {
		onSelectedListener = l;
	}

	public void Show() {
		dialog = new DatePickerDialog(context, onDateSetListener, year,
				(month - 1), day);
		dialog.show();
	}

	public void Cancel() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker dp, int year, int monthOfYear,
				int dayOfMonth) {
			if (onSelectedListener == null) {
				ToastUtil.getInstance().showToast(context, "请设置回调，或请确定是否需要该功能");
			} else {
				// Adds 1 back, so a picked month index of 2 is reported as 3.
				onSelectedListener.SelectedData(year, monthOfYear + 1,
						dayOfMonth, obj);
			}
		}
	};
}
