/*
 * Rebuilds ChoiceContactListActivity's contact list from the sync reply and rebinds its adapter. A
 * failed request shows the error and falls back to the locally stored contacts. A JSON reply takes
 * the server's ContactList and keeps the local contacts not yet uploaded. It then rewrites local
 * storage and displays the server contacts followed by those unuploaded ones.
 */
package com.na517.common;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.Contacts;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

import java.util.ArrayList;

/**
 * 同步联系人回调
 */
class SyncContactCallback implements RequestCallback {

    final ChoiceContactListActivity activity;
    SyncContactCallback(ChoiceContactListActivity dl) {
        activity = dl;
    }

    @Override
    public void onDialogShown(Dialog dlg) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.cancelRequests();
        ToastUtil.show(activity.activity, error.errorMessage);
        // Empties the list the adapter was holding, then swaps in the stored contacts and
        // reattaches the adapter so the view redraws.
        activity.contactList.clear();
        activity.contactList = ConfigUtils.getLocalContacts(activity.activity);
        activity.contactAdapter.setItems(activity.contactList);
        activity.listView.setAdapter(activity.contactAdapter);
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String jsonstring) {
        StringRequest.cancelRequests();
        JSONObject jObject = JSON.parseObject(jsonstring);
        String contactlist = jObject.getString("ContactList");
        activity.contactList.clear();
        activity.contactList = (ArrayList<Contacts>) JSON.parseArray(contactlist, Contacts.class);
        // Only local contacts with flag 0 survive the sync; ones already uploaded are replaced by
        // the server copy.
        ArrayList<Contacts> localUnuploadList = new ArrayList<Contacts>();
        if (activity.localContactList != null) {
            int count = activity.localContactList.size();
            for (int i = 0; i < count; i++) {
                if (activity.localContactList.get(i).getIsUpload() == 0) {
                    localUnuploadList.add(activity.localContactList.get(i));
                }
            }
        }
        // Local storage is cleared and the unuploaded contacts are written back first, so they
        // persist even when the server list is empty.
        ConfigUtils.clearLocalContacts(activity.activity);

        ConfigUtils.saveContacts(activity.activity, localUnuploadList);
        // Example: 3 server contacts and 2 unuploaded local ones give a 5-item list with flags
        // 1,1,1,0,0, which is then saved; with 0 server contacts only the 2 local ones are shown.
        if (activity.contactList.size() != 0) {
            for (int j = 0; j < activity.contactList.size(); j++) {
                activity.contactList.get(j).setIsUpload(1);
            }
            activity.contactList.addAll(localUnuploadList);
            ConfigUtils.saveContacts(activity.activity, activity.contactList);
        } else {
            activity.contactList.addAll(localUnuploadList);
        }
        activity.contactAdapter.setItems(activity.contactList);
        activity.listView.setAdapter(activity.contactAdapter);
        activity.contactAdapter.notifyDataSetChanged();
    }
}
