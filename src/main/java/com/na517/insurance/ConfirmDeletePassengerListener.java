/*
 * Confirm button of the delete-passenger dialog: it drops the chosen passenger from the order
 * screen and reprices the order.
 */
package com.na517.insurance;

import android.content.DialogInterface;

class ConfirmDeletePassengerListener implements DialogInterface.OnClickListener {
    final DeletePassengerClickListener parent;

    ConfirmDeletePassengerListener(DeletePassengerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view and passenger are removed as objects from both lists and from the container,
        // then price, count and cashback are recomputed from what remains.
        parent.activity.passengerViews.remove(parent.view);
        parent.activity.passengers.remove(parent.passenger);
        parent.activity.viewHolder.passengerContainer
                .removeView(parent.view);
        parent.activity.updatePriceTexts(parent.activity.calculatePayPrice(),
                parent.activity.passengers.size(), parent.activity.calculateCashBack());
    }
}
