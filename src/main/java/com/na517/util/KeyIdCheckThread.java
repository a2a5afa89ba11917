package com.na517.util;

import android.os.Message;

import com.na517.uas.AnalyticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the main thread and hands the request to service.handler, so it is sent from the
 * handler's thread.
 */
class KeyIdCheckThread extends Thread {

	final PassengersService service;

	KeyIdCheckThread(PassengersService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			JSONObject requestJson = new JSONObject();
            requestJson.put("UserName", ConfigUtils.getUserName(service.context));
			String userName = service.passengerCache.getTableName();
			// The value read here is the list sent as KeyIdModifyTimeList below. A null or empty list
			// ends the sync as successful without asking the server.
			if (userName == null || StringUtils.isEmpty(userName)) {
				service.syncSuccess = true;
				service.finishSync();
			} else {
				requestJson.put("KeyIdModifyTimeList", service.passengerCache.getTableName());
				// what stays at its default 0, so MessageHandler takes the send branch.
				Message msg = service.handler.obtainMessage();
				msg.obj = requestJson;
				service.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			service.syncSuccess = false;
			service.finishSync();
            AnalyticsHelper.reportThrowable(service.context, e);
        }
    }
}
