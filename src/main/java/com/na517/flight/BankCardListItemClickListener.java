/*
 * Item click handler for the card list: it logs the same "312" analytics event as the add button
 * and asks the activity to send a pay request for the tapped row's position.
 */
package com.na517.flight;

import android.view.View;
import android.widget.AdapterView;

import com.na517.uas.AnalyticsHelper;

class BankCardListItemClickListener implements AdapterView.OnItemClickListener
{
	final BankCardListActivity activity;

	BankCardListItemClickListener(BankCardListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AnalyticsHelper.onEventWithParam(this.activity.context, "312", null);
		this.activity.sendPayRequest(position);
	}
}
