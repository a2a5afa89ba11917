/*
 * Lists contacts with name, phone and address, and marks one row with a default label. The
 * constructor reads the stored default contact from the "order_info" shared preferences once.
 * getView then compares each row to that contact by name and phone, and checks indexOfDefault so
 * that the label goes only to the first matching position.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Contacts;
import com.na517.util.LogUtils;

public class ContactAdapter2 extends BaseListAdapter<Contacts> {
	
	/**
	 * Null when nothing is stored; it is read only in the constructor, so a default saved later
	 * shows only in a new adapter.
	 */
	private Contacts defaultContacts = null;
	/**
	 * defaultFound is reset only in the constructor; only the first row matching by name and
	 * phone is labelled, even across rebinds.
	 */
	private boolean defaultFound;
	public ContactAdapter2(Activity context) {
		super(context);
		defaultFound = false;
		defaultContacts = Contacts.readDefalutContactsSharedPrefs(context,
				"order_info");
		if (defaultContacts == null) {
			LogUtils.e("System.out", "mDefalutContacts == null");
		}
	}

	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactsHolder holder = null;
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.contant_list_item, null);
			holder = new ContactsHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.tv_phone_number);
			holder.selectedView = (TextView) convertView
					.findViewById(R.id.tv_selected);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ContactsHolder) convertView.getTag();
		}
		Contacts contact = items.get(position);
		holder.nameView.setText(contact.getName());
		holder.phoneView.setText(contact.getTel());
		holder.addressView.setText(contact.getAddress());
		// Cleared first because a recycled row may still carry the label from another contact.
		holder.selectedView.setText("");
		// without a stored default the first entry is labelled, otherwise the first match only
		if (defaultContacts == null && position == 0) {
			holder.selectedView.setText("默认");

		} else if (defaultContacts != null
				&& contact.getName().equals(defaultContacts.getName())
				&& contact.getTel().equals(defaultContacts.getTel())
				&& indexOfDefault() == position){
			holder.selectedView.setText("默认");
			defaultFound = true;
		}

		return convertView;
	}

	/**
	 * Scans every item for the first name and phone match with the default and returns its index,
	 * or -1 if none matches. For example, with matches at 2 and 5 it returns 2, so row 5 stays
	 * unlabelled. getView calls it only after checking that defaultContacts is not null.
	 */
	private int indexOfDefault() {
		for (int i = 0; i < items.size(); i++) {
			Contacts c = items.get(i);
			if (c.getName().equals(defaultContacts.getName())
					&& c.getTel().equals(defaultContacts.getTel())) {
				return i;
			}
		}
		return -1;
	}
}
