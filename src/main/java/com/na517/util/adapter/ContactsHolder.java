/*
 * Caches the four text views of one ContactAdapter2 row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class ContactsHolder {
	TextView nameView;
	TextView phoneView;
	TextView selectedView;
	TextView addressView;
}
