/*
 * Shows a list of Address objects as rows, each with one text label set to the address name.
 * getCount and getItem read the constructor's list directly, and getView reuses recycled rows
 * through a holder kept in the view tag.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Address;

import java.util.ArrayList;


public class AddressAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so later changes to the caller's list show after a refresh; a null list
	 * makes getCount throw.
	 */
	private ArrayList<Address> addresses;

	public AddressAdapter(Context context, ArrayList<Address> lists2) {
		this.context = context;
		this.addresses = lists2;
	}

	@Override
	public int getCount() {

		return addresses.size();
	}

	@Override
	public Object getItem(int position) {

		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift when items are added or removed.
		return position;
	}
	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, null);
			holder = new GroupViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.address_tv);
			convertView.setTag(holder);
		} else
			holder = (GroupViewHolder) convertView.getTag();
		Address address = addresses.get(position);
		holder.textView.setText(address.name);
		return convertView;
	}
	
	
   }
