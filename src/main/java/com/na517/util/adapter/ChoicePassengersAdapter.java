/*
 * Binds passengers into checkable rows showing the name with its passenger type in parentheses,
 * the identity document type with its number, and a check mark that mirrors the selected flag.
 * Type codes become text through the resource ids returned by Passenger.getPTypeResId and
 * Passenger.getIdTypeResId.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;

public class ChoicePassengersAdapter extends ArrayListAdapter<Passenger> {

	private LayoutInflater mInflater;

	public ChoicePassengersAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);

	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		// No holder is used, so the views are looked up on every bind. Recycled rows are fully
		// rewritten because all three views are set each time.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_onepassager, null);

		}

		TextView passegerName = (TextView) convertView.findViewById(R.id.passger_name);
		TextView idno = (TextView) convertView.findViewById(R.id.id_no);
		CheckedTextView checkText = (CheckedTextView) convertView.findViewById(R.id.checked_text_view);

		Passenger data = mList.get(position);

		passegerName.setText(data.name + "(" + mContext.getResources().getString(Passenger.getPTypeResId(data.pType)) + ")");

		idno.setText(mContext.getResources().getString(Passenger.getIdTypeResId(data.idType)) + ":" + data.idNumber);

		checkText.setChecked(data.selected);

		return convertView;
	}

}
