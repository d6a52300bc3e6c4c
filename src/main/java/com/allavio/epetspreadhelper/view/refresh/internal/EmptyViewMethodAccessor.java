package com.allavio.epetspreadhelper.view.refresh.internal;

import android.view.View;

/**
 * Gives access to the empty view methods of a list view.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the empty view directly on the underlying view.
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Sets the empty view.
	 */
	public void setEmptyView(View emptyView);
	
}
