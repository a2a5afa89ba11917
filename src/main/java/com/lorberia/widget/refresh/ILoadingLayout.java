package com.lorberia.widget.refresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows the setting/changing of various properties of a
 * LoadingLayout.
 */
public interface ILoadingLayout {

	/**
	 * Label shown while the refresh is running.
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the drawable used in the loading layout.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	void setLoadingDrawable(Drawable imageDrawable);
	/**
	 * Set the label shown when you can Release To Refresh
	 * 
	 * @param releaseLabel
	 *            - Label to set
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set Text to show when the Widget is being pulled, and
	 * will refresh when released
	 * 
	 * @param pullLabel
	 *            - Label to set
	 */
	void setPullLabel(CharSequence pullLabel);

    /**
     * Text shown as the time of the last update.
     */
    void setLastUpdatedLabel(CharSequence label);
    
	/**
	 * Typeface applied to the layout's text labels.
	 */
	void setTextTypeface(Typeface tf);
}
