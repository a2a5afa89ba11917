/*
 * Caches the radio image and the price and tip text views of one insurance row, along with a
 * reference to its adapter.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InsuranceViewHolder {
	ImageView selectImage;
	TextView priceText;
	TextView tipText;
	
	final InsuranceListAdapter adapter;

    InsuranceViewHolder(InsuranceListAdapter adapter)  
    {
        this.adapter = adapter;  
    }
	
}
