/*
 * Binds Passenger items from BaseListAdapter to rows showing the name, the phone number and a
 * radio button mirroring the selected flag. Rows are recycled without a holder, so the three views
 * are looked up on every bind.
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

public class PassengerAdapter5 extends BaseListAdapter<Passenger> {

	private LayoutInflater inflater;

	public PassengerAdapter5(Activity activity) {
        super(activity);
		this.inflater = LayoutInflater.from(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.car_adapter_onepassager, null);
		}

		TextView tv_passger_name = (TextView) convertView
				.findViewById(R.id.passger_name);
		TextView id_no = (TextView) convertView.findViewById(R.id.id_no);
		RadioButton cb_view = (RadioButton) convertView
				.findViewById(R.id.checked_text_view);
		
		Passenger item = items.get(position);
		tv_passger_name.setText("姓名："+item.name);
		id_no.setText("手机："+item.phoneNo);
		// The button only reflects item.selected; nothing in this adapter writes a tap back to the
		// Passenger.
		cb_view.setChecked(item.selected);
		// Logs every bind at error level under the "xb" tag.
		Log.e("xb", "bind position "+position);
		return convertView;
	}
}
