/*
 * Callback that receives a progress value; TravelerLoadingDialog treats it as a count of updated
 * records.
 */
package com.na517.view;

/*
 * 加载进度跟踪器
 */
public interface LoadingProgressListener {
	void onProgressUpdated(int progress);
}
