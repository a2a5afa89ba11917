/*
 * Handler that reads msg.obj as a numeric String and writes the package size into the update title
 * only when it parses above zero, so zero leaves the title unchanged.
 */
package com.na517.flight;

import android.os.Handler;
import android.os.Message;

class AppVersionHandler extends Handler
{
	final CheckAppVersionActivity activity;

	AppVersionHandler(CheckAppVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String msgStr = (String)msg.obj;
		double length = Double.parseDouble(msgStr);
		if (length > 0.0D)
			this.activity.mTextTitle.setText("更新提示(安装包" + msgStr + "M)");
	}
}
