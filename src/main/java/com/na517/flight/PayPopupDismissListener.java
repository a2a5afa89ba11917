/*
 * When the pay screen's popup window closes, this resets the title bar's image status to false.
 */
package com.na517.flight;

import android.widget.PopupWindow;

class PayPopupDismissListener implements PopupWindow.OnDismissListener {
    final PayConfirmActivity activity;

    PayPopupDismissListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.mTitleBar.setImageStatus(false);
    }
}
