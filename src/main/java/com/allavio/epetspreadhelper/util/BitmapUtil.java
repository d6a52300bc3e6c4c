/*
 * Process-wide holder around one xUtils BitmapUtils instance that loads images into views.
 * getInstance creates the holder once and makes sure its BitmapUtils exists. DisPlay then forwards
 * the view and URI to it, or writes a log line when something is missing.
 */
package com.allavio.epetspreadhelper.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;

public class BitmapUtil {

	public static BitmapUtil instance = null;
	BitmapUtils bitmapUtils = null;

	/*
	 * 初始化工具类
	 * 
	 * @param context
	 */
	public BitmapUtils getBitmapXUtils(Context context) {
		// Built only on the first call, so the Context from that call is the one kept and later
		// contexts are ignored.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}

	/*
	 * 获取单例
	 */
	public synchronized static BitmapUtil getInstance(Context context) {
		// Runs under the class lock, so concurrent first calls to getInstance create one holder
		// and one BitmapUtils.
		if (instance == null) {
			instance = new BitmapUtil();
		}
		instance.getBitmapXUtils(context);
		return instance;
	}

	/*
	 * 外部调用该方法，来进行处理
	 */
	public void DisPlay(View view, String uri) {
		// A null view, an empty URI or a missing BitmapUtils only produces a debug log, not an
		// exception.
		if (bitmapUtils != null && view != null && !TextUtils.isEmpty(uri)) {
			bitmapUtils.display(view, uri);
		} else {
			EpetLog.w("EpetBitmap.DisPlay：显示图片失败");
		}
	}
}
