/*
 * Receives the index of the arrival time row tapped in LastArriveTimeDialog.
 */
package com.na517.view;

public interface LastArriveTimeListener {
	public void onArriveTimeSelected(int position);
}
