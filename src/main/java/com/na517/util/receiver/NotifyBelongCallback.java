/*
 * Decides whether a received push message becomes a visible notification. The server reply, passed
 * as a string, is parsed as JSON. Only when IsNeedNotify is 1 is the message shown with the given
 * target activity, and it is counted on the receiver for two message types.
 */
package com.na517.util.receiver;

import android.app.Dialog;

import com.na517.model.BaseMsg;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.util.LogUtil;
import com.na517.util.NotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

class NotifyBelongCallback implements RequestCallback {
    final PushMsgReceiver receiver;
    final BaseMsg message;
    final Class targetActivity;

    NotifyBelongCallback(PushMsgReceiver receiver, BaseMsg message, Class target) {
        this.receiver = receiver;
        this.message = message;
        this.targetActivity = target;
    }

    @Override
    public void onDialogShown(Dialog dialog) {

    }

    @Override
    public void onResult(RequestError error) {

    }

    @Override
    public void onError(String result) {
        try {
            LogUtil.debug("ljz", "reslut: " + result);
            JSONObject object = new JSONObject(result);
            // optInt yields 0 when the key is absent, so a missing flag means no notification is
            // shown.
            int code = object.optInt("IsNeedNotify");
            if (code == 1) {
                NotificationHelper.showMessageNotification(receiver.context, message, this.targetActivity);
                if(message.notifyMsgType == 3 || message.notifyMsgType == 5){
                    receiver.bumpNotifyCount();
                }

            }
        } catch (JSONException e) {
            // A reply that is not valid JSON shows no notification and leaves the count unchanged.
            e.printStackTrace();
        }
    }
}
