/*
 * Switch listener on NotifyPassengerActivity that records whether the weather tip is shown. It
 * then rebuilds the text with buildNotifyContent and sets it on the content view, so the preview
 * follows the switch at once.
 */
package com.na517.flight;

import android.widget.CompoundButton;

class NotifyPassengerToggleListener implements CompoundButton.OnCheckedChangeListener {
    final NotifyPassengerActivity activity;

    NotifyPassengerToggleListener(NotifyPassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.mShowWeatherTip = isChecked;
        this.activity.mNotifyContent = this.activity.buildNotifyContent();
        this.activity.mContentText.setText(this.activity.mNotifyContent);
    }
}
