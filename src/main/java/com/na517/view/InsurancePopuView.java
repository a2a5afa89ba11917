/*
 * Confirm-price tip view for insurance payment, with a price line, a tip label and a separate
 * rebate line. setInsurancePrice shows the price cut to one decimal place. setServicePrice reuses
 * the same price text for a service fee and hides the rebate row.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.view.CaPopupView;

public class InsurancePopuView extends CaPopupView {
	private TextView mTextPrice;
	private TextView mTextPriceTips;
	private TextView mTextRebankTips;
	private RelativeLayout mLayoutRebankTips;

	public InsurancePopuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InsurancePopuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public InsurancePopuView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void setPreferValue(Object preferValue) {
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.insurance_pay_comfirm_price_tips, this);

		mTextPrice = (TextView) view.findViewById(R.id.insurance_pay_comfirm_text_price);
		mTextPriceTips = (TextView) view.findViewById(R.id.insurance_pay_comfirm_text_tips);
		mTextRebankTips = (TextView) view.findViewById(R.id.insurance_pay_comfirm_text_show);
		mLayoutRebankTips = (RelativeLayout) view.findViewById(R.id.insurance_pay_comfirm_layout2);

	}
    
	public void setInsurancePrice(double price) {
		String priceInsurance = String.valueOf(price);
		// Keeps exactly one decimal by truncation, not rounding: 12.0 stays 12.0 and 12.38 becomes
		// 12.3. A string with no dot gets .0 appended.
		if (priceInsurance.indexOf(".") == -1) {
			priceInsurance = priceInsurance + "." + 0;
		} else {
			if(priceInsurance.length()-1-priceInsurance.lastIndexOf(".")!=1){
				priceInsurance=priceInsurance.substring(0, priceInsurance.indexOf(".") + 2);
			}
		}
		mTextPrice.setText("￥" + priceInsurance);
	}
	
	public void setRebankPrice(String rebabkInfo)
	{
		mTextRebankTips.setText(rebabkInfo);
	}
	
	public void setServicePrice(double servicePrice)
	{
		// Overwrites the label and price set for insurance and shows the raw double, so whichever
		// of the two setters runs last wins.
		mTextPriceTips.setText("服务费");
		mTextPrice.setText("￥"+servicePrice);
		mLayoutRebankTips.setVisibility(View.GONE);
	}
}
