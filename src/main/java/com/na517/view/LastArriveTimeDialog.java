/*
 * Lists latest-arrival time strings supplied by the caller, then closes and reports the tapped
 * row's index to a LastArriveTimeListener. The strings reach the adapter in onCreate, so
 * updateItem must wait until the dialog has been created.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.na517.R;
import com.na517.util.adapter.ArriveTimeListAdapter;

import java.util.ArrayList;

public class LastArriveTimeDialog extends Dialog implements OnItemClickListener{

	private ArrayList<String> arriveTimes;
	private ArriveTimeListAdapter adapter;
	private LastArriveTimeListener listener;
	
	private Activity activity;
	
	/**
	 * Leaves arriveTimes null; only the constructor taking a list supplies the data shown.
	 */
	public LastArriveTimeDialog(Context context, int theme) {
		super(context, theme);
		activity = (Activity)context;
	}
	
	public LastArriveTimeDialog(Context context, ArrayList<String> arriveTimes) {
		this(context, R.style.CustomProgressDialog);
		this.arriveTimes = arriveTimes;
	}

	
	public void updateItem(int day, String time) {
		adapter.updateItem(day, time);
	}

	public void setListener(LastArriveTimeListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hotel_last_arrive_time);
		ListView listView = (ListView)findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		adapter = new ArriveTimeListAdapter(activity);
		adapter.setList(arriveTimes);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		// Only the position is passed, so the caller maps it back to its own list; the listener
		// must be set first.
		listener.onArriveTimeSelected(position);
	}
	
}
