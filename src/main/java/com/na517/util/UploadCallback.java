/*
 * Ends the passenger sync after the upload request. onError gets the server response and marks the
 * sync successful without reading it. onResult gets the request error and marks it failed. Both
 * call finishSync.
 */
package com.na517.util;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

// 同步常旅客
class UploadCallback implements RequestCallback {

	final PassengersService service;

	UploadCallback(PassengersService service) {
		this.service = service;
	}

	@Override
	public void onDialogShown(Dialog dialog) {
    }

	@Override
	public void onResult(RequestError error) {
		service.syncSuccess = false;
		service.finishSync();
    }

	@Override
	public void onError(String response) {
		LogUtil.error("TAG", "同步常旅客成功！。。。。。。。。。。");
		service.syncSuccess = true;
		service.finishSync();
    }
}
