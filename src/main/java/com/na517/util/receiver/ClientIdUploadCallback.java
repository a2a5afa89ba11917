/*
 * Handles the server's reply to a push client id upload. When the reply's result field is 1, it
 * stores the client id, the current token and the user name in local config. The three cached
 * values are written together. Errors are only logged or reported.
 */
package com.na517.util.receiver;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.Result;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;

final class ClientIdUploadCallback implements RequestCallback {
    final Context context;
    final String clientId;

    ClientIdUploadCallback(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId;
    }

    @Override
    public void onDialogShown(Dialog dialog) {

    }

    @Override
    public void onError(RequestError error) {
        LogUtils.e("ljz", "sendClientIdToServer onError " + error.errorCode);
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (!StringUtils.isEmpty(result)) {
                Result r = JSON.parseObject(result, Result.class);
                // Only a result of 1 writes the cache; any other value leaves the stored push
                // client id, token and user name unchanged.
                if (r.result == 1) {

                    //cache client id on local store
                    ConfigUtils.setPushClientId(context, clientId);

                    //cache login info , so we can cache login status
                    ConfigUtils.setPushToken(context, ConfigUtils.getToken(context));
                    //cache the user name
                    ConfigUtils.setPushClientUserName(context, ConfigUtils.getUserName(context));

                }
            }
        } catch (Exception ex) {
            // Any exception from parsing or storing is reported to analytics and printed rather
            // than propagated to the caller.
            AnalyticsHelper.reportThrowable(context,ex);
            ex.printStackTrace();
        }
    }
}
