/*
 * Platform TextView subclass with only the two-argument constructor used when inflating from
 * layout XML.
 */
package com.allavio.epetspreadhelper.view;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
