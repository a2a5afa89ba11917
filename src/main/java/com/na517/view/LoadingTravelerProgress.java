/*
 * Callback reporting loading progress as a single integer.
 */
package com.na517.view;

public interface LoadingTravelerProgress {
	void onProgress(int progress);
}
