/*
 * Dialog button handler that clears relateFlag and then resets the order list; the button index is
 * ignored.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 类功能: 刷新机票订单列表选择框点击事件  
 */
class ResetOrderListDialogListener implements DialogInterface.OnClickListener
{
	final FlightOrderListActivity activity;
	
	ResetOrderListDialogListener(FlightOrderListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.relateFlag = false;
		activity.resetOrderList();
	}
}
