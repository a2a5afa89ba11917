/*
 * Location callback that stores the city of a received location in the activity's city field; a
 * failed lookup changes nothing and leaves any earlier city in place.
 */
package com.na517.flight;

import com.baidu.location.BDLocation;
import com.na517.util.LocationCallback;

class BankCardListLocationCallback implements LocationCallback
{
	final BankCardListActivity activity;

	BankCardListLocationCallback(BankCardListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLocationReceived(BDLocation location)
	{
		this.activity.city = location.getCity();
	}

	@Override
	public void onLocationFailed()
	{
	}
}
