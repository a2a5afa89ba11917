/*
 * Reacts to countdown message 0 for NaPaySuccessActivity. Once mCheckCount is zero or below and a
 * timer task is still held, it cancels and clears that task. It then opens the insurance product
 * list or the flight search screen, chosen by the first order's sub-business type, and exits the
 * cashier.
 */
package com.na517.pay.activity;

import android.os.Handler;
import android.os.Message;

import com.na517.cashier.payment.CashierNavigator;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.flight.FlightSearchActivity;
import com.na517.insurance.InsuranceProductListActivity;

class PaySuccessHandler extends Handler{
	
	final NaPaySuccessActivity activity;
	
	PaySuccessHandler(NaPaySuccessActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        if(0 == msg.what) {
            // Clearing mBackTimerTask makes this branch run once; ticks still queued afterwards
            // find it null and do nothing. The <= test also catches counts pushed below zero.
            if(activity.mCheckCount <= 0 && activity.mBackTimerTask != null) {
            	if(activity.mBackTimerTask != null) {
                    activity.mBackTimerTask.cancel();
                    activity.mBackTimerTask = null;
                }
            	// Needs CashierNavigator.orderModel to hold at least one order; only the value
            	// "IndepInsur" selects the insurance list.
            	if ("IndepInsur".equals(CashierNavigator.orderModel.BTCModel.OrderInfoList.get(0).SubBuinessType)) {
            		activity.openActivity(InsuranceProductListActivity.class);
				}else {
					activity.openActivity(FlightSearchActivity.class);
				}
            	
            	CaExitCashierUtil.getInstance().exitApp();
            }
        }
        super.handleMessage(msg);
    }

}
