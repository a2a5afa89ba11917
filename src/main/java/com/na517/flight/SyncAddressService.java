/*
 * Fetches the signed-in user's delivery address list from the server each time the service is
 * started, stores every returned entry locally and then stops itself. onStartCommand reads the
 * user name and sends it as the "SyncDelivery" request. The callback does the rest. onSuccess
 * parses "DeliveryList" into ContactInfo objects and inserts each one through AddressUtils.
 * onError only stops the service.
 */
package com.na517.flight;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.common.AddressUtils;
import com.na517.model.ContactInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;

public class SyncAddressService extends Service {
    private String userName;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // requests.
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        userName = ConfigUtils.getUserName(this);

        JSONObject json = new JSONObject();
        json.put("UserName", userName);
        StringRequest.start(this, JSON.toJSONString(json),
                "SyncDelivery", new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {

                        JSONArray arrays = JSON.parseObject(result).getJSONArray("DeliveryList");
                        int len = arrays.size();

                        AddressUtils addressUtil  = AddressUtils.getInstance(SyncAddressService.this);

                        // Each array element is turned back into a JSON string, parsed into a
                        // ContactInfo and inserted with the flag value 1. An empty list inserts
                        // nothing but still reaches stopSelf.
                        for (int i = 0; i < len; i++) {
                            ContactInfo contact = new ContactInfo();
                            contact = JSON.parseObject(arrays.get(i).toString(), ContactInfo.class);
                            addressUtil.insertContactInfo(contact, SyncAddressService.this,1);
                        }

                        // The service is stopped only after the loop, so it stays alive until
                        // every entry has been handed to insertContactInfo. onError also stops it,
                        // so both outcomes end the service.
                        stopSelf();
                    }

                    @Override
                    public void onLoading(Dialog view) {
                    }

                    @Override
                    public void onError(NAError error) {
                        stopSelf();
                    }
                });
        // The request finishes later in the callback, so this returns as soon as the request is
        // started, using the default return value of Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
