/*
 * Handles the server reply to an add-contact request from AddContactsActivity, then hands the
 * activity's contact back to its caller. A progress dialog appears when loading starts and is
 * dismissed on every reply. For a user who is not logged in, the contact is also stored locally
 * through ConfigUtils with an upload flag: 0 on a network error or Result 0, and 1 on Result 1.
 * Result 2 keeps the screen open and shows a toast; other results, and replies that fail to parse,
 * do nothing more.
 */
package com.na517.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

class AddContactsCallback implements RequestCallback {
    final AddContactsActivity activity;

    AddContactsCallback(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading(Dialog dialog) {
        StringRequest.showProgress(R.string.loading);
    }

    @Override
    public void onError(RequestError requestError) {
        StringRequest.dismissProgress();
        // Even when the request fails, a guest's entry is saved locally and the screen still
        // closes with RESULT_OK, so the caller sees the same result code as on success.
        if (!activity.isLoggedIn()) {
            activity.contact.setIsUpload(0);
            ConfigUtils.addContact(activity.context, activity.contact);
        }
        Intent intent = new Intent();
        intent.putExtra("contancts", activity.contact);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(String s) {
        Intent intent = new Intent();
        StringRequest.dismissProgress();
        try {
            // Unboxing a null Integer in a switch throws NullPointerException, so a reply without
            // "Result" ends in the catch below and leaves the screen open.
            switch (JSON.parseObject(s).getInteger("Result")) {
                case 0:
                    if (!activity.isLoggedIn()) {
                        activity.contact.setIsUpload(0);
                        ConfigUtils.addContact(activity.context, activity.contact);
                    }
                    // The result is set and finish() is called.
                    intent.putExtra("contancts", activity.contact);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;

                // Result 1 differs from Result 0 only in the upload flag stored for guests.
                case 1:
                    if (!activity.isLoggedIn()) {
                        activity.contact.setIsUpload(1);
                        ConfigUtils.addContact(activity.context, activity.contact);
                    }
                    intent.putExtra("contancts", activity.contact);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;

                // The toast reports that an identical contact already exists, and the activity
                // stays open so the user can edit the entry.
                case 2:
                    ToastUtil.show(activity.context, "联系人信息相同");
                    return;

                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
