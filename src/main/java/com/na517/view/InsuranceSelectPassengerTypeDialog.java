/*
 * Dialog listing a caller-supplied array of type names under a title, with the adapter also given
 * the starting index. Choosing a row reports its position to OnItemClickedListener and closes the
 * dialog; the close icon closes it without reporting. Views are built in onCreate, so the
 * constructor only stores its arguments.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.util.adapter.SendTypeListAdapter;

public class InsuranceSelectPassengerTypeDialog extends Dialog implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private String[] mTypeArr;

	private SendTypeListAdapter mSendTypeListAdapter;

	private ListView mSendTypeList;

	private ImageView mCloseMv;

	private OnItemClickedListener mOnItemClickedListener;
	
	private TextView mTitleTv;

	private int mIndex;

	private String mTile;

	public InsuranceSelectPassengerTypeDialog(Context context, String title, String[] type,
			int index, OnItemClickedListener listener) {
		super(context, R.style.insurance_certificates_type_dialog);
		mTypeArr = type;
		mOnItemClickedListener = listener;

		mIndex = index;
		mTile = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_send_type_insurance);

		mCloseMv = (ImageView) findViewById(R.id.mail_close);
		mTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
		mTitleTv.setText(mTile);
		mCloseMv.setOnClickListener(this);

		mSendTypeList = (ListView) findViewById(R.id.mail_list);
		mSendTypeList.setOnItemClickListener(this);
		// The position reported on click indexes mTypeArr, since the adapter is built from that
		// array.
		mSendTypeListAdapter = new SendTypeListAdapter(getContext(), mTypeArr, mIndex);
		mSendTypeList.setAdapter(mSendTypeListAdapter);
		mSendTypeListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reports first and then closes; this path needs the listener passed to the constructor.
		mOnItemClickedListener.onClicked(position);
		dismiss();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	public interface OnItemClickedListener {
		void onClicked(int index);
	}
}
