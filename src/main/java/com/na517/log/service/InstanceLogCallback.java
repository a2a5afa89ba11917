/*
 * Upload callback for InstanceLogService. On error it writes the pending batch back into the cache
 * store. Either outcome sets the static finished flag that ends the service's polling loop.
 */
package com.na517.log.service;

import com.na517.log.net.UploadCallback;
import com.na517.util.LogUtils;

final class InstanceLogCallback implements UploadCallback {

	final InstanceLogService service;
	
	InstanceLogCallback(InstanceLogService service) {
		this.service = service;
	}
	
	@Override
	public final void onError() {
		service.cacheStore.insertLogs(service.uploadLogs);
		LogUtils.e("onHandleIntent", "onError for post cache logs.");
		InstanceLogService.finished = true;
	}
	
	@Override
	public final void onSuccess(String result) {
		LogUtils.d("onHandleIntent", "onSuccess for post cache logs.");
		InstanceLogService.finished = true;
	}
}
