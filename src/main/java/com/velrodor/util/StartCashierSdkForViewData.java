/*
 * Keeps one order View in an eagerly created process-wide singleton, so the code that sets it and
 * the code that reads it share the same reference.
 */
package com.velrodor.util;

import android.view.View;

public class StartCashierSdkForViewData {
	
	private static StartCashierSdkForViewData instance = new StartCashierSdkForViewData();
	private StartCashierSdkForViewData(){
		
	}
	public static StartCashierSdkForViewData getInstance() {
		return instance;
	}
	//订单视图
	private View mOrderView;
	
	public View getOrderView() {
		return mOrderView;
	}
	public void setOrderView(View orderView) {
		this.mOrderView = orderView;
	}
	

}
