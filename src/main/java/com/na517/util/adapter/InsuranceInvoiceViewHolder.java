/*
 * Groups the company and check images, the company and face-value text views and the count button
 * of one invoice row, along with its owning adapter.
 */
package com.na517.util.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class InsuranceInvoiceViewHolder {
	ImageView companyImage;
	ImageView checkedImage;
	TextView companyText;
	TextView faceValueText;
	Button countButton;

	final InsuranceInvoiceAdapter adapter;

	InsuranceInvoiceViewHolder(InsuranceInvoiceAdapter adapter) {
		this.adapter = adapter;
	}
}
