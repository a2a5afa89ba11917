/*
 * Handler callback for download messages: a zero what ends the download and switches the button
 * background, and any other value is shown as the formatted total size.
 */
package com.na517.flight;

import android.os.Handler;
import android.os.Message;

class AppDownloadProgressCallback implements Handler.Callback
{
	final CheckAppVersionActivity activity;

	AppDownloadProgressCallback(CheckAppVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// what == 0 signals the download has finished; otherwise it carries the size
		if (msg.what == 0) {
			if (this.activity.downloadTask != null) {
				this.activity.downloadTask.stop();
				this.activity.downloadTask = null;

				// The state changes only when a task existed, but the button background below
				// changes either way.
				this.activity.downloadState = 2;
			}
			this.activity.downloadButton.setBackgroundResource(CheckAppVersionActivity.stateBackgrounds[2]);
		} else {
			this.activity.sizeText.setText("共" + CheckAppVersionActivity.formatSize(msg.what) + "M");
		}
		return true;
	}
}
