/*
 * Lists three ID document types (身份证, 护照, 其他) in a dialog and reports the label the user taps to a
 * listener. onCreate builds the list and the adapter, so setSelected works only after the dialog
 * has been created. A tap dismisses the dialog and passes the string at that position in mData.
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
import com.na517.util.adapter.HotelIdSelectListAdapter;

import java.util.ArrayList;

/**
 * 
 * 选择证件类型列表 dialog
 *
 */
public class HotelIdSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ArrayList<String> mData;
	private HotelIdSelectListAdapter mAdapter;
	/**
	 * Every constructor casts the context to Activity, so the context must be one.
	 */
	private Activity mContext;
	private OnIdSelectedListener mSelectedListener;
	
	public HotelIdSelectDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
		
	}

	public HotelIdSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = (Activity) context;
	}

	public HotelIdSelectDialog(Context context, int theme) {
		super(context, theme);
		mContext = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hotel_id_select);
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		
		mData = new ArrayList<String>();
		
		// The order of these adds fixes positions 0 to 2, which onItemClick uses to read the label
		// back.
		mData.add("身份证") ;
		mData.add("护照") ;
		mData.add("其他") ;
		
		mAdapter	=	new HotelIdSelectListAdapter(mContext);
		mAdapter.setList(mData);
		
		listView.setAdapter(mAdapter);
	}
	
	/**
	 * 设置已经选中的证件类型
	 * @param type
	 */
	public void setSelected(String type){
		// Forwards the type string to the adapter, which is null until onCreate runs.
		mAdapter.setSelected(type);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// The callback gets the label string, not the position; tapping the second row reports
		// "护照".
		mSelectedListener.onIdSelected(mData.get(position));
	}
	
	/**
	 * 设置证件选择监听
	 * @param l
	 */
	public void setOnIdSelectedListener(OnIdSelectedListener l){
		mSelectedListener	=	l;
	}
	
	/** 证件选择监听接口 */
	public interface OnIdSelectedListener{
		public void onIdSelected(String type);
	}

}
