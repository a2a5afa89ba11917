/*
 * Dialog button handler that clears relateFlag and then reloads the order list; the button index
 * is ignored.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 类功能: 重新加载机票订单列表选择框点击事件 
 */
class RetryOrderListDialogListener implements DialogInterface.OnClickListener
{
	final FlightOrderListActivity activity;
	
	RetryOrderListDialogListener(FlightOrderListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.relateFlag = false;
		activity.reloadList();
	}
}
