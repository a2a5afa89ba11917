/*
 * Holds the date, amount, credited amount and status text views of one ShouKuanOrderAdapter row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class ShouKuanOrderViewHolder {
	TextView dateText;
	TextView moneyText;
	TextView realMoneyText;
	TextView endStationText;
}
