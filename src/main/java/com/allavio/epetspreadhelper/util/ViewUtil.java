package com.allavio.epetspreadhelper.util;

import android.view.View;
import android.view.ViewGroup;

import com.allavio.epetspreadhelper.base.MainApplication;

/**
 * Scales sizes from the design drawings (MainApplication.UI_WIDTH wide) to the screen.
 */
public class ViewUtil {

	/** A design width of 540 on a 720 wide screen gives 360. */
	public static int getViewRatioWidth(int uiWidth) {
		return (int) (uiWidth * ScreenUtil.defaultCenter().getWidth() / MainApplication.UI_WIDTH);
	}

	public static void setViewSizeAuto(View view, int uiWidth, int uiHeight) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = getViewRatioWidth(uiWidth);
		params.height = getViewRatioWidth(uiHeight);
		view.setLayoutParams(params);
	}
}
