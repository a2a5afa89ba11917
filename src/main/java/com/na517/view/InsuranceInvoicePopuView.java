/*
 * Confirm-price tip view for an invoice delivery, showing the express method and fee. All three
 * constructors inflate the same layout into this view, and setPreferValue is left empty.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.view.CaPopupView;

public class InsuranceInvoicePopuView extends CaPopupView{
	private TextView mTextExpressMethod;
	private TextView mTextExpressPrice;
	
	public InsuranceInvoicePopuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InsuranceInvoicePopuView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	public InsuranceInvoicePopuView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void setPreferValue(Object preferValue) {
	}
	
	private void init(Context context)
	{
		// Inflating with this as root attaches the layout as children, so lookups go through the
		// returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.insurance_invoice_pay_comfirm_price_tips, this);
		
		mTextExpressMethod = (TextView) view.findViewById(R.id.invoice_pay_comfirm_text_express);
		mTextExpressPrice = (TextView) view.findViewById(R.id.invoice_pay_comfirm_text_price);
	}
	
	
	public void setExpressPrice(double expressPrice)
	{
		// Uses Java's default double formatting, e.g. 10 becomes ￥10.0 and 12.345 stays ￥12.345.
		mTextExpressPrice.setText("￥"+expressPrice);
	}
	
	public void setExpressMethod(String method)
	{
		mTextExpressMethod.setText(method);
	}
}
