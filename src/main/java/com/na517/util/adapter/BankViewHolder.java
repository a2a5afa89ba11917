/*
 * Holds one bank row's icon, name and title views so a recycled row skips repeated lookups.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * BankViewHolder
 *
 */
class BankViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView titleView;
}
