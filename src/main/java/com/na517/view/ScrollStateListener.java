/*
 * Callback that receives a ScrollState, one of the list's scroll phases.
 */
package com.na517.view;

public interface ScrollStateListener {
	public void onScrollStateChanged(ScrollState scrollState);
}
