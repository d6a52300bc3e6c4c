/*
 * Builder preset for simple alerts: one constructor fills in the title, the message and two
 * buttons with their listeners, and the other sets only the message; callers still call create or
 * show.
 */
package com.allavio.epetspreadhelper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertEpetDialog extends AlertDialog.Builder {

	public AlertEpetDialog(Context context, String title, CharSequence msg, String positiveBtn, String negativeBtn, DialogInterface.OnClickListener okClick,
	                DialogInterface.OnClickListener close) {
		super(context);
		setTitle(title);
		setMessage(msg);
		setPositiveButton(positiveBtn, okClick);
		setNegativeButton(negativeBtn, close);
	}

	/**
	 * No buttons are added, so the caller must add any that are needed.
	 */
	public AlertEpetDialog(Context context, String msg) {
		super(context);
		setMessage(msg);
	}
}
