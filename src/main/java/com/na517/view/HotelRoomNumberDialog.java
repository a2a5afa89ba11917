/*
 * Dialog listing room counts 1 through 8. Tapping a row dismisses the dialog and reports that
 * row's position to the registered OnNumberSelectedListener. The list and its adapter are built in
 * onCreate, so selectNumber can be used only after the dialog has been created.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.R;
import com.na517.util.adapter.HotelBackSelectAdapter;

import java.util.ArrayList;

public class HotelRoomNumberDialog extends Dialog implements
		AdapterView.OnItemClickListener {
	private ArrayList<String> numbers;
	private Activity activity;

	private HotelBackSelectAdapter adapter;

	private OnNumberSelectedListener listener;

	public HotelRoomNumberDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		// The context must be an Activity or this cast throws ClassCastException; the activity is
		// later handed to the adapter.
		activity = (Activity) context;
	}

	public HotelRoomNumberDialog(Context context, int themeResId) {
		super(context, themeResId);
		activity = (Activity) context;
	}

	/**
	 * The adapter is created in onCreate, so calling this before the dialog is created throws
	 * NullPointerException.
	 */
	public void selectNumber(int index) {
		adapter.setSelectedIndex(index);
	}

	public void setListener(OnNumberSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hotel_room_number_select);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		numbers = new ArrayList<String>();
		// Items are the strings "1" to "8", so position 0 means one room and position 7 means
		// eight.
		for (int i = 1; i <= 8; i++)
			numbers.add("" + i);

		adapter = new HotelBackSelectAdapter(activity);
		adapter.setData(numbers);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		// The position is zero-based: tapping "3" reports 2. setListener must be called before the
		// user can tap a row.
		listener.onNumberSelected(position);
	}

}
