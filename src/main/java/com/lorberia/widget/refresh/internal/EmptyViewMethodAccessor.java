package com.lorberia.widget.refresh.internal;

import android.view.View;

/**
 * Offers two ways to set the empty view, a public one and an internal one.
 */
public interface EmptyViewMethodAccessor {
	
	/**
	 * Sets the Empty View
	 * 
	 * @param emptyView - To set as Empty View
	 */
	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
