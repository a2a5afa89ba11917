/*
 * Handler callback that drives PassengersService's sync. A message with what 1 fetches passengers.
 * Any other message treats obj as the JSON request and posts it as "PassengersCompareList" with a
 * KeyIdCompareCallback. Any exception, including a wrong obj type, ends the sync as failed and is
 * reported.
 */
package com.na517.util;

import android.os.Handler;
import android.os.Message;

import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;

import org.json.JSONObject;

// handle消息
class MessageHandler implements Handler.Callback {

	final PassengersService service;

	MessageHandler(PassengersService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				service.fetchPassengers();
			} else {
				JSONObject requestJson = (JSONObject) msg.obj;
                StringRequest.sendRequest(service.context, requestJson.toString(),
				"PassengersCompareList",
				new KeyIdCompareCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			service.syncSuccess = false;
			service.finishSync();
            AnalyticsHelper.reportThrowable(service.context, e);
        }
		// Returning true marks every message as handled.
		return true;
    }
}
