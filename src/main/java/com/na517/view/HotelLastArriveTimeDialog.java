/*
 * Shows latest-arrival times supplied by the caller in a dialog and reports the index the user
 * taps. Only the (context, list) constructor fills mData, which onCreate hands to the adapter; the
 * other constructors leave it null. A tap dismisses the dialog and passes the position to the
 * listener, so the caller maps it back into its own list. setSelected forwards a position and a
 * guarantee price to the adapter and works only after onCreate.
 */
package com.na517.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.R;
import com.na517.util.adapter.HotelLastArriveTimeAdapter;

import java.util.ArrayList;

/**
 * 
 * 最晚到店时间选择 dialog
 *
 */
public class HotelLastArriveTimeDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ArrayList<String> mData;
	private HotelLastArriveTimeAdapter mAdapter;
	/**
	 * Every constructor casts the context to Activity.
	 */
	private Activity mContext;
	private OnArriveTimeSelectedListener mSelectedListener;
	
	public HotelLastArriveTimeDialog(Context context, ArrayList<String> arriveTime) {
		this(context, R.style.CustomProgressDialog);
		 // Runs after the theme constructor and keeps a reference to the caller's list, not a
		 // copy.
		 mData = arriveTime;
	}

	public HotelLastArriveTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = (Activity) context;
	}

	public HotelLastArriveTimeDialog(Context context, int theme) {
		super(context, theme);
		mContext = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hotel_last_arrive_time);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		mAdapter	=	new HotelLastArriveTimeAdapter(mContext);
		mAdapter.setList(mData);
		
		listView.setAdapter(mAdapter);
	}
	
	/**
	 * 设置已经选中的到店时间
	 * @param position
	 * @param guarantyPrice
	 */
	public void setSelected(int position, String guarantyPrice){
		// The adapter exists only after onCreate, so call this once the dialog has been shown.
		mAdapter.setSelected(position, guarantyPrice);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// Only the index is reported; tapping the first row reports 0.
		mSelectedListener.onArriveTimeSelected(position);
	}
	
	/**
	 * 设置到店时间选择监听
	 * @param l
	 */
	public void setOnArriveTimeSelectedListener(OnArriveTimeSelectedListener l){
		mSelectedListener	=	l;
	}
	
	/** 到店时间选择监听接口 */
	public interface OnArriveTimeSelectedListener{
		public void onArriveTimeSelected(int position);
	}

}
