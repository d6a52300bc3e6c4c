package com.allavio.epetspreadhelper.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.allavio.epetspreadhelper.base.MainApplication;

/**
 * Shows short toasts. A null context falls back to the application.
 */
public class ToastUtil {

	private static ToastUtil instance = null;

	public static synchronized ToastUtil getInstance() {
		if (instance == null) {
			instance = new ToastUtil();
		}
		return instance;
	}

	public void showToast(Context context, String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Context c = context != null ? context : MainApplication.getInstance();
		if (c != null) {
			Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
