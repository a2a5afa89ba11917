/*
 * Binds one seat and its row position to a click and forwards both to the TicketAdapter's
 * listener. The listener is read at click time, so it must be set before any click.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.model.response.FlightSeatResult;

class SeatItemClickListener implements View.OnClickListener {
	final TicketAdapter adapter;
	final FlightSeatResult seat;
	final int position;

	SeatItemClickListener(TicketAdapter listener, FlightSeatResult seat,
			int position) {
		this.adapter = listener;
		this.seat = seat;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.listener.onSeatClick(seat, position);
	}
}
