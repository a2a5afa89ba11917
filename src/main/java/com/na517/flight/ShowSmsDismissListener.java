/*
 * Any button of the dialog first finishes ShowSmsActivity, then dismisses the dialog itself.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 相应关闭Dialog 的点击监听
 *
 */
class ShowSmsDismissListener implements
		android.content.DialogInterface.OnClickListener {
	private final ShowSmsActivity activity;
	ShowSmsDismissListener(ShowSmsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭本窗体
		activity.finish();
		dialog.dismiss();
	}
}
