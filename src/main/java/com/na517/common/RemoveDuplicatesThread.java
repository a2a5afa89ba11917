/*
 * Background thread that passes the list through PassengerUtils.removeDuplicatesForSort, assigns
 * the result to the activity's passengerList, and then notifies the activity's handler.
 */
package com.na517.common;

import android.os.Message;

import com.na517.util.LogUtil;
import com.na517.util.PassengerUtils;

import java.util.ArrayList;

class RemoveDuplicatesThread extends Thread {
	final PassengerListActivity activity;
	final ArrayList list;

	RemoveDuplicatesThread(PassengerListActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		LogUtil.debug("TAG", "正在去除重复..activity..");
		activity.passengerList = PassengerUtils.removeDuplicatesForSort(list);
		LogUtil.error("TM", "daxiao " + activity.passengerList.size());
		// Message 0 is sent only after passengerList has been reassigned, so the handler sees the
		// new list.
		Message message = activity.handler.obtainMessage();
		message.what = 0;
		activity.handler.sendMessage(message);
	}
}
