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
    public void onError(RequestError requesterror)
    {
    }

    @Override
    public void onSuccess(String s)
    {
        JSONArray jsonarray = JSON.parseObject(s).getJSONArray("DeliveryList");
        int i = jsonarray.size();
        ContactDatabase contactdatabase = ContactDatabase.getInstance(service);
        for(int j = 0; j < i; j++)
        {
            ContactInfo contactinfo = new ContactInfo();
            contactinfo = JSON.parseObject(jsonarray.get(j).toString(), ContactInfo.class);
            contactdatabase.saveContact(contactinfo, service, 1);
        }
        service.stopSelf();
    }

    SyncAddressCallback(SyncAddressService syncaddressservice)
    {
        service = syncaddressservice;
    }
}
