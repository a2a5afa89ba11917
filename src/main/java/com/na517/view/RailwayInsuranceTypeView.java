/*
 * Shows a list of insurance options with a cancel button and reports the result through
 * OnDialogDismissListener. The list is built once in initView from the Insurance list given to the
 * constructor. Tapping a row passes that Insurance and its position, while the cancel button calls
 * onCancelListener. The listener must be set with setmOnDialogDismissListener before the user
 * interacts with the view, because both paths call it without a null check.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.na517.R;
import com.na517.model.Insurance;
import com.na517.util.adapter.RailwayInsuranceAdapter;

import java.util.ArrayList;

public class RailwayInsuranceTypeView extends LinearLayout implements AdapterView.OnItemClickListener{
	private Button mCancelBtn;
	private ListView mInsuranceTypeList;
	private Context mCotnext;
	private ArrayList<Insurance> mList;
	OnDialogDismissListener mOnDialogDismissListener;
	
	public void setmOnDialogDismissListener(
			OnDialogDismissListener mOnDialogDismissListener) {
		this.mOnDialogDismissListener = mOnDialogDismissListener;
	}

	public RailwayInsuranceTypeView(Context context, ArrayList<Insurance> mInList) {
		super(context);
		this.mCotnext = context;
		this.mList = mInList;
		initView();
	}

	public RailwayInsuranceTypeView(Context context, AttributeSet attrs, ArrayList<Insurance> mInList) {
		super(context, attrs);
		this.mCotnext = context;
		this.mList = mInList;
		initView();
	}
	
	/**
	 * This constructor takes no list, so mList stays null when initView hands it to the adapter.
	 */
	@SuppressLint("NewApi")
	public RailwayInsuranceTypeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mCotnext = context;
		initView();
	}

	private void initView(){
		LayoutInflater mInsuranceTypeInflater = (LayoutInflater) mCotnext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as the root attaches the layout's children directly to this
		// LinearLayout.
		View mInsuranceTypeView = mInsuranceTypeInflater.inflate(R.layout.insurance_type_select, this);
		mCancelBtn = (Button) mInsuranceTypeView.findViewById(R.id.insurance_cancel_btn);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnDialogDismissListener.onCancelListener();
			}
		});
		
		mInsuranceTypeList = (ListView) mInsuranceTypeView.findViewById(R.id.insurance_type_list);
		RailwayInsuranceAdapter adapter = new RailwayInsuranceAdapter(mCotnext, mList);
		mInsuranceTypeList.setAdapter(adapter);
		// notifyDataSetChanged right after setAdapter asks the list to redraw from the adapter's
		// current data.
		adapter.notifyDataSetChanged();
		mInsuranceTypeList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is used as an index into mList, so the adapter's rows must match the
		// list's order one to one.
		mOnDialogDismissListener.onDialogDismiss(mList.get(position), position);
	}
	
	public interface OnDialogDismissListener{
		void onDialogDismiss(Insurance insurance, int position);
		void onCancelListener();
	}
	
}
