/*
 * Callback with no arguments and no result, for signalling an action.
 */
package com.na517.view;

public interface VoidCallback {
	public void onAction();
}
