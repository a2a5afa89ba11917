/*
 * Whenever the payment popup window is dismissed, by any means, sets the drop-down title's image
 * status back to false.
 */
package com.na517.hotel;

import android.widget.PopupWindow;

class PayWindowDismissListener implements PopupWindow.OnDismissListener {

    final HotelOrderPayInfoActivity activity;

    PayWindowDismissListener(HotelOrderPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dropDownTitle.setImageStatus(false);
    }
}
