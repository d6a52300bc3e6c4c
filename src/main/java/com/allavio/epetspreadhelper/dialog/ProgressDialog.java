package com.allavio.epetspreadhelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.allavio.epetspreadhelper.R;

/**
 * 全局用的等待条，通过getInstance获取共用的实例
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, R.style.pro_dialog_style);
		setContentView(R.layout.dialog_progress_layout);
		setCanceledOnTouchOutside(false);
	}

	public static ProgressDialog instance = null;

	/**
	 * A non-null context other than the one the shared instance was made for replaces it, so the
	 * dialog always belongs to the screen that shows it. A null context returns the instance as it
	 * is.
	 */
	public static synchronized ProgressDialog getInstance(Context context) {
		if (context != null && (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context))
			instance = new ProgressDialog(context);
		return instance;
	}

	/**
	 * 显示进度条，传入的文本不会被显示
	 * 
	 * @param msg
	 *            未使用
	 */
	public void show(String msg) {
		super.show();
	}

	/**
	 * 隐藏Progressdialog
	 */
	@Override
	public void dismiss() {
		// Only dismisses while showing, so repeated calls do nothing.
		if (isShowing())
			super.dismiss();
	}

}
