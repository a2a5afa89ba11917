/*
 * Caches the views of one insurance order row, including the optional flight number, start time
 * and destination fields that InsuranceOrderAdapter shows or hides per product configuration.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 保险订单
 * 
 */
class InsuranceOrderViewHolder {
	final InsuranceOrderAdapter adapter;

	InsuranceOrderViewHolder(InsuranceOrderAdapter adapter) {
		this.adapter = adapter;
	}

	/** 订单创建时间 */
	TextView dateText;

	/** 保险公司ICON */
	ImageView companyIcon;

	/** 保险名称 */
	TextView insuranceNameText;

	/** 航班号 */
	TextView flightNoText;

	/** 起保时间 */
	TextView startTimeText;

	/** 被保人 */
	TextView passengersText;

	/** 订单状态 */
	TextView statusText;
	
	/** 目的地 */
	TextView destinationText;

}
