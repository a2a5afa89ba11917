/*
 * Shows a list of CarAirport items in a full-width dialog and hands the tapped item and its
 * position back to the caller's listener. The five-argument constructor supplies the list and the
 * listener. They are bound to the ListView only in onCreate, so the adapter exists only after the
 * dialog has been created.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.CarAirport;
import com.na517.util.adapter.CarSelectAirportAdapter;

import java.util.List;

public class CarSelectAirportDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Activity mActivity;

	private OnCarAirportItemClickListener mCarAirportItemClickListener;
	private CarSelectAirportAdapter mAdapter;
	private int mSelected;
	private List<CarAirport> mData;

	public CarSelectAirportDialog(Activity context) {
		super(context);
		this.mActivity = context;
	}

	/**
	 * onItemClick indexes into the data list passed here, so the positions reported to the
	 * listener follow this list's order.
	 */
	public CarSelectAirportDialog(Activity activity, int theme,
			OnCarAirportItemClickListener carAirportItemClickListener,
			int selected, List<CarAirport> data) {
		super(activity, theme);
		this.mActivity = activity;
		this.mCarAirportItemClickListener = carAirportItemClickListener;
		this.mSelected = selected;
		this.mData = data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_car_select_airport);
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		ImageView btnClose = (ImageView) findViewById(R.id.iv_close);
		btnClose.setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		mAdapter = new CarSelectAirportAdapter(mActivity);
		mAdapter.setList(mData);
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

	public interface OnCarAirportItemClickListener {
		void onCarAirPortItemClickListener(CarAirport data, int position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog is dismissed before the listener is notified. This path needs the listener
		// from the five-argument constructor, because the other constructor sets none.
		this.dismiss();
		mCarAirportItemClickListener.onCarAirPortItemClickListener(
				mData.get(position), position);
	}
	
	/**
	 * Requires onCreate to have run, since mAdapter is created there. The index is passed to the
	 * adapter's own notifyDataSetChanged overload.
	 */
	public void setSelected(int selected){
		mAdapter.notifyDataSetChanged(selected);
	}
}
