package com.allavio.epetspreadhelper.view.refresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Defines the interface for a Loading View. This allows customization of the
 * Loading Views, without platform specific implementations needing to change.
 */
public interface ILoadingLayout {

	/**
	 * Sets the Drawable that will be used in the Loading UI.
	 *
	 * @param drawable
	 *            Drawable to display
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Change the label text to be displayed when the View is Pulled.
	 * 
	 * @param pullLabel
	 *            CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Change the label text to be displayed when the View is Refreshing.
	 * 
	 * @param refreshingLabel
	 *            CharSequence to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Change the label text to be displayed when the View is going to Refresh.
	 * 
	 * @param releaseLabel
	 *            CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the Typeface to display the Text changes in.
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the Text that should be displayed as the 'last updated' message.
	 * 
	 * @param label
	 *            Text to display
	 */
	public void setLastUpdatedLabel(CharSequence label);

}
