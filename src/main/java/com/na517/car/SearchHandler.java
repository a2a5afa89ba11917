/*
 * Closes the StringRequest loading dialog for any message, whatever its what code. Failures are
 * only printed.
 */
package com.na517.car;

import android.os.Handler;
import android.os.Message;

import com.na517.net.StringRequest;

/**
 * @desc 结束网络请求Handler
 *
 */
class SearchHandler extends Handler {

	final CarSelectAddressActivity activity;
	
	SearchHandler(CarSelectAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			// 取消网络请求
			StringRequest.closeLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
