/*
 * Forwards a tap on a day cell in one month's grid to the DayPickListener held by
 * MonthListAdapter2. The Day is found from the month position given at construction and the tapped
 * cell position.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.AdapterView;

class DayItemClickListener implements AdapterView.OnItemClickListener {

    final MonthListAdapter2 outer;

    public DayItemClickListener(MonthListAdapter2 monthListAdapter2, int position) {
		this.outer = monthListAdapter2;
		this.monthPosition = position;
	}

	private int monthPosition;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Blank flag-0 cells are forwarded too, and setOnDayClickListener must have been called
        // first or dayClickListener is null here.
        outer.dayClickListener.onDayClick(outer.months.get(monthPosition).get(position));

    }

}
