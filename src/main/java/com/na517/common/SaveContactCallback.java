/*
 * Finishes saving a contact picked in ChoiceContactListActivity once the save request replies.
 * Either reply path records the contact locally with an upload flag, opens CreateOrderActivity
 * carrying it as the contacts extra with EntrTye 2, and finishes the list activity.
 */
package com.na517.common;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.flight.CreateOrderActivity;
import com.na517.model.Contacts;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;

/**
 * 保存联系人回调
 */
class SaveContactCallback implements RequestCallback {
    final ChoiceContactListActivity activity;
    final Contacts contacts;
    SaveContactCallback(ChoiceContactListActivity dl, Contacts contacts) {
        activity = dl;
        this.contacts = contacts;
    }
    @Override
    public void onDialogShown(Dialog dlg) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError error) {
        StringRequest.cancelRequests();
        // This path marks the contact as not uploaded (0), so SyncContactCallback keeps it among
        // the local unuploaded contacts.
        contacts.setIsUpload(0);//传0,未上传
        // 保存联系人到本地
        ConfigUtils.addContact(activity.activity, contacts);
        Intent intent = new Intent(activity, CreateOrderActivity.class);
        intent.putExtra("EntrTye", 2);
        intent.putExtra("contacts", contacts);
        activity.activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(String jsonstring) {
        StringRequest.cancelRequests();
        try {

            JSONObject jObject = JSON.parseObject(jsonstring);
            int Result = jObject.getInteger("Result");
            // Result 0 keeps the contact unuploaded, and 1 or 2 marks it uploaded; any other value
            // leaves its flag as it was. If parsing throws, nothing is saved, no screen opens and
            // the list activity stays open.
            switch (Result) {
                case 0: {
                    contacts.setIsUpload(0);
                }
                break;
                case 1:
                case 2: {
                    contacts.setIsUpload(1);
                }
                break;
            }
            // 保存联系人到本地
            ConfigUtils.addContact(activity.activity, contacts);
            Intent intent = new Intent(activity, CreateOrderActivity.class);
            intent.putExtra("EntrTye", 2);
            intent.putExtra("contacts", contacts);
            activity.activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
