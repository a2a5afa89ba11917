/*
 * Callback for the railway insurance picker: it reports either a cancellation or the chosen
 * Insurance with an int type.
 */
package com.na517.view;

import com.na517.model.Insurance;

public interface RailwayInsuranceSelectCallback {
	 /**
	 * 点击时调用此方法
	 */
	 void onCancel();
	 
	 /**
	 * @param insurance 选择的保险
	 */
	 void onInsuranceSelected(Insurance insurance, int type);
	 
}
