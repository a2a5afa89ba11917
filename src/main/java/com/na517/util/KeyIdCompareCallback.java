/*
 * Applies the server's key-id comparison to the local passenger cache, then either uploads locally
 * changed passengers or ends the sync. The response holds full passengers tagged by dataType 1
 * update, 2 add or 3 remove, and simple local entries tagged the same way. These are sorted into
 * shared lists on PassengersService, and the cache is then updated, pruned and extended in that
 * order. A request error ends the sync as failed.
 */
package com.na517.util;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;
import com.na517.model.response.PassengerActionResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

import java.util.ArrayList;

class KeyIdCompareCallback implements RequestCallback {

	final MessageHandler handler;

	KeyIdCompareCallback(MessageHandler handler) {
		this.handler = handler;
	}

    @Override
	public void onDialogShown(Dialog dialog) {
    }

	@Override
	public void onResult(RequestError error) {
		handler.service.syncSuccess = false;
		handler.service.finishSync();
    }

	@Override
	public void onError(String response) {
		// The fastjson-parsed result supplies both lists used below.
		PassengerActionResult result = JSON.parseObject(response, PassengerActionResult.class);
		String keyIdActionListString = result.keyIdActionListString;
		ArrayList<SimplePassenger1> passenger = new PassengerJsonParser()
                .parsePassengers(keyIdActionListString);
		ArrayList<Passenger> frequentTravellerList = result.frequentTravellerList;
		// Adds both lists to the count from earlier steps. For example, 3 server entries and 2
		// local entries add 5.
		handler.service.updateCount += frequentTravellerList.size()
                + passenger.size();
		// These three lists are fields shared on the service, so they are emptied before this
		// response is sorted into them.
		handler.service.passengerType1.clear();
		handler.service.passengerType2.clear();
		handler.service.passengerType3.clear();

        for (int i = 0, size = frequentTravellerList.size(); i < size; i++) {
			Passenger persontemp = frequentTravellerList.get(i);
			// A dataType other than 1, 2 or 3 is dropped.
			switch (persontemp.dataType) {
            case 1: // 更新
			    handler.service.passengerType1.add(persontemp);
			    break;
            case 2: // 增加
                handler.service.passengerType2.add(persontemp);
                break;
            case 3: // 去除
                handler.service.passengerType3.add(persontemp);
                break;
            default:
                break;
			}
		}

		if (handler.service.passengerType1.size() > 0) {
			handler.service.passengerCache
                    .updatePassengers(handler.service.passengerType1);
        }
		if (handler.service.passengerType3.size() > 0) {
			handler.service.passengerCache
                    .removePassengers(handler.service.passengerType3);
        }
		if (handler.service.passengerType2.size() > 0) {
			handler.service.passengerCache
                    .addPassengers(handler.service.passengerType2);
        }
		for (int i = 0, size = passenger.size(); i < size; i++) {
			SimplePassenger1 persontemp = passenger.get(i);
			// Simple entries with type 1 are imported into the cache. Types 2 and 3 are gathered
			// to be converted and uploaded, and any other type is dropped.
			switch (persontemp.dataType) {
			case 1:
			    handler.service.simplePassengerType1.add(persontemp);
			    break;
			case 2:
			case 3:
			    handler.service.simplePassengerType23.add(persontemp);
			    break;
			default:
			    break;
			}
		}
		if (handler.service.simplePassengerType1.size() > 0)
			handler.service.passengerCache
                    .importSimplePassengers(handler.service.simplePassengerType1);
		// With nothing to upload, the sync ends successfully here. Otherwise it stays open for
		// uploadLocalPassengers to finish.
		if (handler.service.simplePassengerType23.size() > 0) {
			ArrayList<Passenger> passengers =
                    handler.service.passengerCache
                    .convertPassengers(handler.service.simplePassengerType23);
			LogUtil.error("TAG", "upload2Server: " + passengers.size());
            // This guard keeps get(0) from running on an empty list.
            if (passengers.size() > 0) {
                LogUtil.error("TAG", "upload2ServerPassengerName: " + passengers.get(0).name);
            }
			// Runs even when the conversion yields no passengers.
			handler.service.uploadLocalPassengers(passengers);
		} else {
			handler.service.syncSuccess = true;
			handler.service.finishSync();
        }
    }
}
