/*
 * Click listener for the refund ticket screen that only shows an "ok!!" toast. It sends no request
 * and changes no state.
 */
package com.na517.railway;

import android.view.View;

import com.na517.util.ToastUtil;

class RefundTicketClickListener implements View.OnClickListener {
    final RailwayRefundTicketActivity activity;

    RefundTicketClickListener(RailwayRefundTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.show(this.activity.context, "ok!!");
    }
}
