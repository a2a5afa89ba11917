/*
 * Sets the fragment's code button height to the code edit field's height at the time it runs.
 */
package com.na517.hotel;

class ButtonHeightSyncRunnable implements Runnable {
	final HotelOrderListFragment fragment;

	ButtonHeightSyncRunnable(HotelOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The edit field's height is read each time this runs, not when this object is
		// constructed.
		fragment.codeButton.setHeight(fragment.codeEdit.getHeight());
	}
}
