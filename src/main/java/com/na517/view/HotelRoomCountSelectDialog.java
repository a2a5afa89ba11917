/*
 * Lists room counts 1 to 8 in a dialog and reports the row the user taps to a listener. onCreate
 * builds the labels "1" to "8" and the adapter, so setSelected works only after the dialog has
 * been created. A tap dismisses the dialog and passes the 0-based position, so a caller that wants
 * the count itself must add one.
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
import com.na517.util.adapter.HotelRoomCountSelectListAdapter;

import java.util.ArrayList;

/**
 * 
 * 酒店预定房间个数选择列表 dialog
 *
 */
public class HotelRoomCountSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ArrayList<String> mData;
	private HotelRoomCountSelectListAdapter mAdapter;
	/**
	 * Every constructor casts the context to Activity.
	 */
	private Activity mContext;
	private OnRoomCountSelectedListener mSelectedListener;
	
	public HotelRoomCountSelectDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
		
	}

	public HotelRoomCountSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = (Activity) context;
	}

	public HotelRoomCountSelectDialog(Context context, int theme) {
		super(context, theme);
		mContext = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hotel_room_number_select);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		
		mData = new ArrayList<String>();
		
		// Position n holds the label n + 1, so positions 0 to 7 show "1" to "8".
		for(int i=1;i<=8 ;i++){
			mData.add(i+"") ;
		}
		
		mAdapter	=	new HotelRoomCountSelectListAdapter(mContext);
		mAdapter.setList(mData);
		
		listView.setAdapter(mAdapter);
	}
	
	/**
	 * 设置已经选中的房间数
	 * @param number
	 */
	public void setSelected(int number){
		// Forwards the number to the adapter, which is created in onCreate.
		mAdapter.setSelected(number);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// Reports the position, not the label; tapping "3" reports 2.
		mSelectedListener.onRoomCountSelected(position);
	}
	
	/**
	 * 设置房间数选择监听
	 * @param l
	 */
	public void setOnRoomCountSelectedListener(OnRoomCountSelectedListener l){
		mSelectedListener	=	l;
	}
	
	/** 房间数选择监听接口 */
	public interface OnRoomCountSelectedListener{
		public void onRoomCountSelected(int selected);
	}

}
