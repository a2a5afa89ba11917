/*
 * Lists saved contacts and marks one row with the label 默认. The constructor reads a default
 * contact from the "order_info" shared preferences through Contacts. getView marks the first row
 * when no default was stored; otherwise it marks the first row whose name and phone equal the
 * default, found by findDefalutPosition.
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

public class ContactListAdapter extends ArrayListAdapter<Contacts> {
	/**
	 * Loaded once in the constructor, so a default stored later is not seen by this adapter
	 * instance.
	 */
	private Contacts mDefalutContacts = null;
	private boolean mFindDefalut = false;

	public ContactListAdapter(Activity context) {
		super(context);
		mDefalutContacts = Contacts
				.readDefalutContactsSharedPrefs(context, "order_info");

		if (mDefalutContacts == null) {
			LogUtils.e("System.out", "mDefalutContacts == null");
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.contant_list_item, null);

			holder = new ViewHolder();
			holder.mNameTV = (TextView) row.findViewById(R.id.tv_name);
			holder.mPhoneNumTV = (TextView) row
					.findViewById(R.id.tv_phone_number);
			holder.mSelectedTV = (TextView) row.findViewById(R.id.tv_selected);
			holder.mAddressTV = (TextView) row.findViewById(R.id.tv_address);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		Contacts contant = mList.get(position);
		holder.mNameTV.setText(contant.getName());
		holder.mPhoneNumTV.setText(contant.getTel());
		
		holder.mAddressTV.setText(contant.getAddress());
		// Cleared first because the row may be a recycled view that carried the label before.
		holder.mSelectedTV.setText("");
		
		if (mDefalutContacts == null && position == 0) {
			holder.mSelectedTV.setText("默认");
		} else {
			// Otherwise the label goes to the first contact in the list whose name and phone both match.
			// The match is looked up on every bind, so the same row keeps the label when drawn again.
			if (mDefalutContacts != null && position == findDefalutPosition()) {

				holder.mSelectedTV.setText("默认");
				mFindDefalut = true;
			}
		}
		return row;
	}

	private int findDefalutPosition() {
		// A linear scan runs on each call, so the cost of a bind grows with the list size. It
		// returns the first match, or -1 when none matches; no position equals -1, so in that case
		// no row gets the label.
		for (int i = 0; i < mList.size(); i++) {
			Contacts c = mList.get(i);
			if (c.getName().equals(mDefalutContacts.getName())
					&& c.getTel().equals(mDefalutContacts.getTel())) {
				return i;
			}
		}
		return -1;
	}

	static class ViewHolder {
		TextView mNameTV;
		TextView mPhoneNumTV;
		TextView mSelectedTV;
		TextView mAddressTV;
	}

}
