/*
 * Looks up the content length at the activity's download URL, formats it, and posts the text in a
 * Message's obj field to the activity's sizeHandler, which is the shape AppVersionHandler reads.
 */
package com.na517.flight;

import android.os.Message;

import com.na517.util.download.FileDownloadTask;

class AppVersionCheckRunnable implements Runnable
{
	final CheckAppVersionActivity activity;

	AppVersionCheckRunnable(CheckAppVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		String sizeText = CheckAppVersionActivity.formatSize(FileDownloadTask.getContentLength(this.activity.downloadUrl));

		Message msg = Message.obtain();
		msg.obj = sizeText;
		this.activity.sizeHandler.sendMessage(msg);
	}
}
