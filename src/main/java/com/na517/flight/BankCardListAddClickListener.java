/*
 * Click handler for the add-card control: it logs analytics event "312" and opens
 * CompYinLianInfoActivity with the extras this activity was started with.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.AnalyticsHelper;

class BankCardListAddClickListener implements View.OnClickListener
{
	final BankCardListActivity activity;

	BankCardListAddClickListener(BankCardListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AnalyticsHelper.onEventWithParam(this.activity.context, "312", null);

		this.activity.openActivity(CompYinLianInfoActivity.class, this.activity.getIntent().getExtras());
	}
}
