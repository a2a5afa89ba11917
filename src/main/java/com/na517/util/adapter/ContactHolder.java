/*
 * Keeps a contact row's name, phone and address views with their adapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class ContactHolder {
	TextView nameView, phoneView, addressView;
	final ContactAdapter adapter;

	ContactHolder(ContactAdapter contactAdapter) {
		adapter = contactAdapter;
	}
}
