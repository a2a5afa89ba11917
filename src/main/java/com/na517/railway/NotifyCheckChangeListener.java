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
		switch (buttonView.getId()) {
		case R.id.notify_edit_send_check_is_reply:
			ConfigUtils.saveNeedReply(passenger.context, isChecked);
			passenger.needReply = isChecked;
			break;

		case R.id.notify_edit_send_check_show_price:
			// 是否显示价格
			ConfigUtils.saveIncludePrice(passenger.context, isChecked);
			passenger.includePrice = isChecked;
			break;

		case R.id.notify_edit_send_check_t:
			ConfigUtils.saveIncludeSeatNo(passenger.context, isChecked);
			passenger.includeSeatNo = isChecked;
			break;

		case R.id.notify_edit_send_check_id:
			// 是否显示证件号
			ConfigUtils.saveIncludeIdNumber(passenger.context, isChecked);
			passenger.includeIdNumber = isChecked;
			break;
		}
		
		passenger.notifyText = passenger.getNotifyText();
		passenger.contentEdit.setText(passenger.notifyText); 
	}
}
