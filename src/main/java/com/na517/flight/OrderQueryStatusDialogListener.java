/*
 * Stores the chosen dialog index in orderSource, shows sourceNames[which] in sourceText and closes
 * the dialog. which must be a valid index into sourceNames.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 机票条件-查询--类型选择框点击事件
 */
class OrderQueryStatusDialogListener implements DialogInterface.OnClickListener
{
	final FlightOrderQueryActivity activity;
	
	OrderQueryStatusDialogListener(FlightOrderQueryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// 设置查询状态
		activity.orderSource = which;
		activity.sourceText.setText(FlightOrderQueryActivity.sourceNames[which]);
		dialog.dismiss();
	}
}
