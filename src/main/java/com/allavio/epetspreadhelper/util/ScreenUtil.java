package com.allavio.epetspreadhelper.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen sizes, kept in the preferences so views built before init still read the last known
 * values.
 */
public class ScreenUtil {

	private static ScreenUtil single = null;

	public static synchronized ScreenUtil defaultCenter() {
		if (single == null) {
			single = new ScreenUtil();
		}
		return single;
	}

	public void init(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		SharePrefenceUtil.defaultCenter().putKeyForIntValue(SharePrefenceUtil.SCREEN_WIDTH, dm.widthPixels);
		SharePrefenceUtil.defaultCenter().putKeyForIntValue(SharePrefenceUtil.SCREEN_HEIGHT, dm.heightPixels);
		SharePrefenceUtil.defaultCenter().putKeyForIntValue(SharePrefenceUtil.SCREEN_STATUSBARHEIGHT, frame.top);
	}

	public int getWidth() {
		return SharePrefenceUtil.defaultCenter().getIntValueForKey(SharePrefenceUtil.SCREEN_WIDTH);
	}

	public int getStatusBarHeight() {
		return SharePrefenceUtil.defaultCenter().getIntValueForKey(SharePrefenceUtil.SCREEN_STATUSBARHEIGHT);
	}
}
