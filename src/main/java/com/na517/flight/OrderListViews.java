/*
 * Holder for the views of the order query screen: the container, drop-down list, button, plain
 * list and footer, filled in by the owning activity.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.view.DropDownListView;

class OrderListViews {
	LinearLayout containerLayout;
	DropDownListView dropDownList;
	Button button;
	ListView listView;
	LinearLayout footerLayout;
	
	final FlightOrderQueryResultActivity activity;
	
	OrderListViews(FlightOrderQueryResultActivity activity){
		this.activity = activity;
	}
}
