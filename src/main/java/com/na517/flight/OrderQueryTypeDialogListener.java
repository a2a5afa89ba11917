/*
 * Stores the chosen dialog index in orderStatus, shows its name, updates whether the query button
 * is enabled, and closes the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 机票条件-查询--类型选择框点击事件
 */
class OrderQueryTypeDialogListener implements DialogInterface.OnClickListener
{
	final FlightOrderQueryActivity activity;
	
	OrderQueryTypeDialogListener(FlightOrderQueryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// 设置查询状态
		activity.orderStatus = which;
		activity.statusText.setText(FlightOrderQueryActivity.statusNames[which]);
		// Any status other than 0 enables the query. Status 0 disables it only when the date is
		// unchanged and the passenger name is empty; otherwise the button keeps its current state.
		if(which != 0)
		{
			activity.queryButton.setEnabled(true);
		}
		else
		{
			if(!activity.dateChanged && activity.passengerNameEdit.getText().length() == 0)
			{
				activity.queryButton.setEnabled(false);
			}
		}
		dialog.dismiss();
	}
}
