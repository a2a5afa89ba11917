/*
 * Plain BaseAdapter over a list of ContactInfo supplied by the caller. getCount and getItem read
 * that list directly, so changes the caller makes to it show up once the caller notifies the
 * adapter. getView fills the name, the phone and a one-line address through a ViewHolder kept in
 * the row tag.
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
import com.na517.model.ContactInfo;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference as passed in. It must not be null, since getCount calls size() on it.
	 */
	private ArrayList<ContactInfo> mContactLists;

	public ContactAdapter(Context context, ArrayList<ContactInfo> contactLists) {
		this.mContext = context;
		this.mContactLists = contactLists;
	}

	@Override
	public int getCount() {
		return mContactLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mContactLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	class ViewHolder {
		TextView mContactName;
		TextView mContactPhone;
		TextView mContactAddress;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.contact_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mContactName = (TextView) convertView
					.findViewById(R.id.contact_name);
			viewHolder.mContactPhone = (TextView) convertView
					.findViewById(R.id.contact_phone);
			viewHolder.mContactAddress = (TextView) convertView
					.findViewById(R.id.contact_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ContactInfo contactInfo = mContactLists.get(position);
		viewHolder.mContactName.setText(contactInfo.name);
		viewHolder.mContactPhone.setText(contactInfo.phone);
		// Provice, city, District and street are joined with single spaces. A null part appears as
		// the text "null".
		String addressString = contactInfo.Provice + " " + contactInfo.city
				+ " " + contactInfo.District + " " + contactInfo.street;
		viewHolder.mContactAddress.setText(addressString);
		return convertView;
	}

}
