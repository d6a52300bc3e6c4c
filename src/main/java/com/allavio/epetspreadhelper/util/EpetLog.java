/*
 * Thin wrappers over android.util.Log. Each writes under its own tag, and only when
 * MainApplication.isDebug is true, so nothing is logged through them while that flag is false. The
 * separate tags let output be filtered by area.
 */
package com.allavio.epetspreadhelper.util;

import android.util.Log;

import com.allavio.epetspreadhelper.base.MainApplication;

public class EpetLog {
	
	/**
	 * Tag used by w, the general-purpose logger.
	 */
	public final static String TAG = "fang_com";
	
	public final static String TAG_LIFE = "fang_life";
	
	public final static String TAG_JSON = "fang_json";
	
	public final static String TAG_JPUSH = "fang_push";
	
	public final static String TAG_PULL_REFRESH = "pull_refresh"; 
	
	public final static String TAG_ERROR = "fang_error";
	
	/**
	 * log.i的包装
	 * @param msg
	 */
	public static void w(String msg){
		if (MainApplication.isDebug)
			Log.i(TAG, msg);
	}

	/**
	 * log.d的包装
	 * @param msg
	 */
	public static void wLife(String msg){
		// Lifecycle messages go out at debug level under TAG_LIFE.
		if (MainApplication.isDebug)
			Log.d(TAG_LIFE, msg);
	}
	
	/**
	 * log.d的包装
	 * @param msg
	 */
	public static void dJson(String msg){
		if (MainApplication.isDebug)
			Log.d(TAG_JSON, msg);
	}
	
	/**
	 * log.d的包装
	 * @param msg
	 */
	public static void wjpush(String msg){
		if (MainApplication.isDebug)
			Log.d(TAG_JPUSH, msg);
	}
	
	/**
	 * log.d的包装
	 * @param msg
	 */
	public static void wrefresh(String msg){
		if (MainApplication.isDebug)
			Log.d(TAG_PULL_REFRESH, msg);
	}

	
	/**
	 * log.v的包装
	 * @param msg
	 */
	public static void e(String msg){
		// Error messages go out at verbose priority under TAG_ERROR, so a logcat filter set to
		// error level or above will not show them.
		if (MainApplication.isDebug)
			Log.v(TAG_ERROR, msg);
	}
	
}
