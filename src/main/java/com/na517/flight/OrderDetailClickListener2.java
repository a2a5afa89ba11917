/*
 * Dialog button listener on OrderDetailActivity. When the order has more than one voyage it first
 * calls handleMultipleVoyages, and it then calls onConfirmClicked in every case.
 */
package com.na517.flight;

import android.content.DialogInterface;

class OrderDetailClickListener2 implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailClickListener2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.mOrderInfo.listVoyage.size() > 1) {
            this.activity.handleMultipleVoyages();
        }
        this.activity.onConfirmClicked();
    }
}
