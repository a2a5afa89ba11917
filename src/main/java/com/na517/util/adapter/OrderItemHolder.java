/*
 * Holds references to four text views of one list row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class OrderItemHolder {

	TextView firstText;
	TextView secondText;
	TextView thirdText;
	TextView fourthText;

}
