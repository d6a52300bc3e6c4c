package com.allavio.epetspreadhelper.view.countdown;

import android.view.View;

/**
 * Callback for each tick, given the view and the ticks left; when set, it takes the place of the
 * default text.
 */
public interface OnCountDownListener {

	void CountDownChanged(View view, int time);
	
}
