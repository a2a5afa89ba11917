/*
 * On click, opens ShowTipActivity with a bundle holding type 3 and a tip drawable id, started for
 * result with request code 0. The adapter's context must be a FlightListActivity, or the cast
 * throws ClassCastException.
 */
package com.na517.util.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.na517.R;
import com.na517.flight.FlightListActivity;
import com.na517.flight.ShowTipActivity;

class TipClickListener implements View.OnClickListener {
	final FlightListAdapter adapter;

	TipClickListener(FlightListAdapter listener) {
		this.adapter = listener;
	}

	public void onClick(View v) {

		Bundle args = new Bundle();
		args.putInt("type", 3);
		args.putInt("value", R.drawable.ic_flighlist_tip);
		Intent intent = new Intent(adapter.context, ShowTipActivity.class);
		intent.putExtras(args);
		((FlightListActivity) (adapter.context))
				.startActivityForResult(intent, 0);

	}
}
