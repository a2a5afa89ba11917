/*
 * Background thread that replaces the whole passenger store with the given list. clear runs first,
 * then insertAll, as two separately locked calls.
 */
package com.na517.common;

import com.na517.util.LogUtil;

import java.util.ArrayList;

class RefreshPassengerThread extends Thread {
	final PassengerListActivity activity;
	final ArrayList list;

	RefreshPassengerThread(PassengerListActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		LogUtil.debug("TAG", "正在去除重复..activity..");
		activity.passengerService.clear();
		activity.passengerService.insertAll(list);
	}
}
