/*
 * Binds passengers into rows of a pick-up and drop-off passenger chooser: each row shows the name,
 * the phone number and a radio button that mirrors the passenger's selected flag. The data comes
 * from the ArrayListAdapter list, and changing the flag is left to callers, who then refresh the
 * adapter.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;

/**
 * 接送机选择乘客时乘客填写适配器
 * 
 * @ClassName: CarChoicePassengersAdapter
 *
 */
public class CarChoicePassengersAdapter extends ArrayListAdapter<Passenger> {

	private LayoutInflater mInflater;

	public CarChoicePassengersAdapter(Activity context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		// No holder is kept, so the three views are looked up again on every bind. A recycled row
		// is simply refilled, because all three views are set each time.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.car_adapter_onepassager, null);

		}

		TextView passegerName = (TextView) convertView.findViewById(R.id.passger_name);
		TextView idno = (TextView) convertView.findViewById(R.id.id_no);
		RadioButton checkText = (RadioButton) convertView.findViewById(R.id.checked_text_view);

		Passenger data = mList.get(position);

		passegerName.setText("姓名：" + data.name);

		idno.setText("手机：" + (data.phoneNo));

		checkText.setChecked(data.selected);
		
		Log.e("xb", "bind position " + position);

		return convertView;
	}

}
