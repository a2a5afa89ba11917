/*
 * Handles the server's reply to the frequent-traveller consistency check for PassengersService.
 * Request errors arrive in onResult and end the sync as failed. The response body arrives in
 * onError: a true Result ends the sync as successful, otherwise fetchFromServer runs. Unparsable
 * JSON ends the sync as failed and is reported.
 */
package com.na517.util;

import android.app.Dialog;

import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 校验常旅客一致性
class ConsistencyCallback implements RequestCallback {

	final PassengersService service;

	ConsistencyCallback(PassengersService service) {
		this.service = service;
	}

	@Override
	public void onDialogShown(Dialog dialog) {
    }

	@Override
	public void onResult(RequestError error) {
		LogUtil.debug("TAG", "校验常旅客一致性出错11");
		service.syncSuccess = false;
		service.finishSync();
    }

	@Override
	public void onError(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optBoolean returns false when Result is missing or not boolean, and that also leads
			// to fetchFromServer.
			boolean result = jsonObject.optBoolean("Result");
			if (result) {
				LogUtil.error("TAG", "PassengerService常旅客数据一致");
				service.syncSuccess = true;
				service.finishSync();
			} else {
				service.fetchFromServer();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.debug("TAG", "校验常旅客一致性出错isPassengersConsistent.start");
			service.syncSuccess = false;
			service.finishSync();
            AnalyticsHelper.reportThrowable(service.context, e);
        }
    }
}
