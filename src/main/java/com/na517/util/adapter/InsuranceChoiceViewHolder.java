/*
 * Holds the count, selection image and cashback views of one insurance choice row, plus the
 * adapter that created it.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InsuranceChoiceViewHolder {
	final InsuranceChoiceAdapter adapter;

	InsuranceChoiceViewHolder(InsuranceChoiceAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * 份数
	 */
	TextView priceText;
	/**
	 * 是否被选中的img
	 */
	ImageView selectImage;
	/**
	 * 额外返现
	 */
	TextView tipText;
}
