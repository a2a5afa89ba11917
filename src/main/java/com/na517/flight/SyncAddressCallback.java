/*
 * Runs when SyncAddressService's request returns. It takes the "DeliveryList" array from the
 * reply, turns each entry into a ContactInfo and saves it through ContactDatabase, then stops the
 * service. This callback ignores errors and loading, so it stops the service only after a
 * successful reply.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.common.ContactDatabase;
import com.na517.model.ContactInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;

class SyncAddressCallback
    implements RequestCallback
{
    final SyncAddressService service;

    @Override
    public void onDialogShown(Dialog dialog)
    {
    }

    @Override
    public void onError(RequestError error)
    {
    }

    @Override
    public void onSuccess(String result)
    {
        JSONArray deliveryList = JSON.parseObject(result).getJSONArray("DeliveryList");
        // The size is read once. Each element is turned back into a JSON string and then parsed as
        // a ContactInfo.
        int i = deliveryList.size();
        ContactDatabase contactDatabase = ContactDatabase.getInstance(service);
        for(int j = 0; j < i; j++)
        {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo = JSON.parseObject(deliveryList.get(j).toString(), ContactInfo.class);
            contactDatabase.saveContact(contactInfo, service, 1);
        }
        // Called after every entry has been saved, which ends the service's work.
        service.stopSelf();
    }

    SyncAddressCallback(SyncAddressService service)
    {
        this.service = service;
    }
}
