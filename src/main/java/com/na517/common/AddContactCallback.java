/*
 * Handles the reply to a request that uploads contacts for ChoiceContactListActivity. Both reply
 * paths cancel pending requests and end by calling activity.syncContacts to refresh the list. The
 * JSON path first marks local contacts as uploaded when Result is 1 or 2.
 */
package com.na517.common;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;

/**
 * 添加联系人回调
 */
class AddContactCallback implements RequestCallback {
    final ChoiceContactListActivity activity;
    AddContactCallback(ChoiceContactListActivity dl) {
        activity = dl;
    }

    @Override
    public void onDialogShown(Dialog dlg) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onResult(RequestError error) {
        // Cancels outstanding requests, then resyncs without changing any local upload flags; a
        // sync failure is only printed.
        StringRequest.cancelRequests();
        try {
            activity.syncContacts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String jsonstring) {
        StringRequest.cancelRequests();
        try {
            JSONObject jObject = JSON.parseObject(jsonstring);
            int Result = jObject.getInteger("Result");
            // Only Result 1 or 2 touches local data; any other value falls straight through to the
            // resync. If parsing throws, the exception is printed and syncContacts is not called.
            switch (Result) {
                case 1:
                case 2:/* 上传成功，本地未上传的联系人标记为已上传 */
                {
                    int len = activity.localContactList.size();
                    for (int i = 0; i < len; i++) {
                        if (activity.localContactList.get(i).getIsUpload() == 0) {
                            activity.localContactList.get(i).setIsUpload(1);
                        }
                    }
                    // Clears the stored contacts first and then saves the whole list, with its
                    // flags now 1.
                    ConfigUtils.clearLocalContacts(activity.activity);
                    ConfigUtils.saveContacts(activity.activity, activity.localContactList);
                }
            }
            activity.syncContacts();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
