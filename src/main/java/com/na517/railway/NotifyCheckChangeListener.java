/*
 * Keeps the notification display options in step with their checkboxes: each toggle saves its new
 * state through ConfigUtils and copies it into the matching flag on the passenger screen. After
 * that, the notification text is regenerated and put into the edit box.
 */
package com.na517.railway;

import android.widget.CompoundButton;

import com.na517.R;
import com.na517.util.ConfigUtils;

class NotifyCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final RailwayNotifyPassenger passenger;

	NotifyCheckChangeListener(RailwayNotifyPassenger p) {
		passenger = p;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ids that match no case change no setting, but the text below is still rebuilt.
		switch (buttonView.getId()) {
		case R.id.notify_edit_send_check_is_reply:
			ConfigUtils.setShowNotifyReply(passenger.context, isChecked);
			passenger.mIsNeedReply = isChecked;
			break;

		case R.id.notify_edit_send_check_show_price:
			// 是否显示价格
			ConfigUtils.setShowNotifyPrice(passenger.context, isChecked);
			passenger.mIsShowPrice = isChecked;
			break;

		case R.id.notify_edit_send_check_t:
			ConfigUtils.setShowNotifyTicket(passenger.context, isChecked);
			passenger.mIsShowTicket = isChecked;
			break;

		case R.id.notify_edit_send_check_id:
			// 是否显示证件号
			ConfigUtils.setShowNotifyId(passenger.context, isChecked);
			passenger.mIsShowId = isChecked;
			break;
		}
		
		// Because the text is rebuilt here after the switch, anything typed into the edit box is
		// replaced by freshly generated content.
		passenger.mNotifyContent = passenger.getNotifyContent();
		passenger.mEditNotifyContent.setText(passenger.mNotifyContent); 
	}
}
