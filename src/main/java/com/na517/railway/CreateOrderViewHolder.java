/*
 * Groups widget references for a block on the order-creation screen: a title, name and ID inputs,
 * add, delete and arrow icons, an insurance row with checkbox and slide switch, a price view and a
 * detail layout. Only the activity is set at construction; the other fields start null.
 */
package com.na517.railway;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.view.RailwayOrderPriceView;
import com.na517.view.SwichSlideView;

/**
 * UI控件封装类
 * 
 */
class CreateOrderViewHolder {

	final RailwayCreateOrderActivity activity;

	CreateOrderViewHolder(RailwayCreateOrderActivity activity) {
		this.activity = activity;
	}

	TextView titleText;

	ImageView addImage;

	EditText nameEdit;

	EditText idEdit;

	RelativeLayout insuranceLayout;

	ImageView deleteImage;

	ImageView arrowImage;

	CheckBox insuranceCheck;

	RailwayOrderPriceView priceView;

	LinearLayout detailLayout;

	SwichSlideView slideSwitch;

}
