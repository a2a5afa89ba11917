/*
 * Shared listener for the notification option checkboxes on NotifyPassengerActivity. For the box
 * that fired, it saves the choice through ConfigUtils and mirrors it in the matching activity
 * flag. It then regenerates the notification text and shows it. When mNotifyType is 3, one of four
 * builders is chosen by the change reason; any other type uses buildNotifyContent.
 */
package com.na517.flight;

import android.widget.CompoundButton;

import com.na517.R;
import com.na517.util.ConfigUtils;

class NotifySendCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotifyPassengerActivity activity;

    NotifySendCheckListener(NotifyPassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A box whose id matches no case changes no setting but still triggers the text rebuild
        // below.
        switch (buttonView.getId()) {
            case R.id.notify_edit_send_check_id:
                ConfigUtils.setNotifyTypeId(this.activity.mContext, isChecked);
                this.activity.mSendId = isChecked;
                break;
            case R.id.notify_edit_send_check_t:
                ConfigUtils.setNotifyTypeTicket(this.activity.mContext, isChecked);
                this.activity.mSendTicket = isChecked;
                break;
            case R.id.notify_edit_send_check_show_price:
                ConfigUtils.setNotifyTypePrice(this.activity.mContext, isChecked);
                this.activity.mShowPrice = isChecked;
                break;
            case R.id.notify_edit_send_check_is_reply:
                ConfigUtils.setNotifyTypeReply(this.activity.mContext, isChecked);
                this.activity.mIsReply = isChecked;
                break;
            case R.id.notify_edit_send_check_airfullname:
                ConfigUtils.setNotifyTypeAirFullName(this.activity.mContext, isChecked);
                this.activity.mAirFullName = isChecked;
                break;
        }
        if (this.activity.mNotifyType == 3) {
            // content depends on the flight change reason
            switch (this.activity.mChangeInfo.changeReson) {
                case 1:
                    this.activity.mNotifyContent = this.activity.buildFirstReasonContent();
                    break;
                case 2:
                    this.activity.mNotifyContent = this.activity.buildSecondReasonContent();
                    break;
                case 3:
                    this.activity.mNotifyContent = this.activity.buildThirdReasonContent();
                    break;
                case 4:
                    this.activity.mNotifyContent = this.activity.buildFourthReasonContent();
                    break;
            }
        } else {
            this.activity.mNotifyContent = this.activity.buildNotifyContent();
        }
        // The text is refreshed after every check change, whichever box fired and whichever
        // builder ran.
        this.activity.mContentText.setText(this.activity.mNotifyContent);
    }
}
