/*
 * Holds the month text view of one expiry-date row for reuse.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class ExpirationDateHolder {

	/** 显示月份的控件 */
	TextView dateText;

}
