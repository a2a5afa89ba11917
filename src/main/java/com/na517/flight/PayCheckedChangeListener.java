/*
 * Checkbox listener on PayConfirmActivity that stores the choice in mUseRedPacket, then recomputes
 * the payable amount. It uses refreshPayMoneyWithCoupon when mSelectedCoupon is nonzero and
 * refreshPayMoney when it is 0.
 */
package com.na517.flight;

import android.widget.CompoundButton;

class PayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmActivity activity;

    PayCheckedChangeListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.mUseRedPacket = isChecked;
        if (this.activity.mSelectedCoupon == 0) {
            this.activity.refreshPayMoney();
        } else {
            this.activity.refreshPayMoneyWithCoupon(this.activity.mSelectedCoupon);
        }
    }
}
