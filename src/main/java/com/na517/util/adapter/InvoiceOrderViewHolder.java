/*
 * Caches the date, contact, invoice container and status views of one invoice order row for
 * InsuranceInvoiceAdapter2.
 */
package com.na517.util.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 保险发票订单
 * 
 */
class InvoiceOrderViewHolder {
	final InsuranceInvoiceAdapter2 adapter;

	InvoiceOrderViewHolder(InsuranceInvoiceAdapter2 adapter) {
		this.adapter = adapter;
	}

	TextView dateText;

	TextView contactNameText;
	TextView contactTelText;

	LinearLayout infoLayout;

	TextView statusText;
}
