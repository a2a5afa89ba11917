/*
 * Turns a finished request's outcome, posted as a Message whose obj is its RequestInfo, into an
 * error result for that request's callback. When what is 0, arg1 carries a server code, which may
 * instead trigger a resend through StringRequest.sendRequest. Resends use StringRequest's static
 * context and retry counter. Codes 1001 to 1005 and 1007 map to fixed string resources, and most
 * of them also show a toast.
 */
package com.na517.net;

import android.os.Handler;
import android.os.Message;

import com.na517.R;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtil;
import com.na517.util.ToastUtil;

final class TaskHandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.error("NetworkUtils", "mTaskHandler:" + Thread.currentThread().getName());

        LogUtil.error("NetworkUtils", "mTaskHandler  msg.what=" + msg.what);
        RequestInfo request = (RequestInfo) msg.obj;
        RequestError result = new RequestError();
        LogUtil.error("NetworkUtils", "mTaskHandler  request.action=" + request.action);

        switch (msg.what) {
            case 0:
                // Example: with arg1 65, retryCount 0 and the user logged out, this branch clears
                // the stored token and resends with the same callback. It returns before any
                // callback, so the resent attempt reports the outcome instead.
                if (StringRequest.retryCount < 3
                        && (msg.arg1 == 7
                        || msg.arg1 == 65 || msg.arg1 == 10)
                        && !ConfigUtils.isUserLogin(StringRequest.context)) {
                    // retryCount is static and is not reset in this handler, so the count carries
                    // across requests.
                    StringRequest.retryCount++;
                    ConfigUtils.saveToken(StringRequest.context, "", false);
                    StringRequest.sendRequest(StringRequest.context, request.params, request.action,
                            request.callback);
                    return true;
                } else if (StringRequest.retryCount < 3
                        && (msg.arg1 == 65 || msg.arg1 == 8)) {
                    StringRequest.retryCount++;
                    ConfigUtils.saveToken(StringRequest.context,
                            ConfigUtils.getToken(StringRequest.context), false);
                    StringRequest.sendRequest(StringRequest.context, request.params, request.action,
                            request.callback);
                    return true;
                } else {
                    // After three retries, or for any other arg1, the result comes from
                    // StringRequest.buildErrorResult.
                    result = StringRequest.buildErrorResult(request, msg.arg1);
                }
                break;
            case 1001:
                result.errorCode = 1001;
                result.errorMessage = StringRequest.context.getResources().getString(
                        R.string.no_network);
                ToastUtil.showToast(StringRequest.context, result.errorMessage);
                break;
            case 1002:
                result.errorCode = 1002;
                result.errorMessage = StringRequest.context.getResources().getString(
                        R.string.network_timeout);
                ToastUtil.showToast(StringRequest.context, result.errorMessage);
                break;
            case 1003:
                result.errorCode = 1003;
                result.errorMessage = StringRequest.context.getResources().getString(
                        R.string.response_null);
                // 1003 only logs and shows no toast.
                LogUtil.error("NetNULL", "mTaskHandler StringRequest  request.action=" + request.action);
                break;
            case 1004:
                result.errorCode = 1004;
                result.errorMessage = StringRequest.context.getResources().getString(
                        R.string.json_parse_fail);
                ToastUtil.showToast(StringRequest.context, R.string.json_parse_fail);
                break;
            case 1005:
                result.errorCode = 1005;
                result.errorMessage = StringRequest.context.getResources().getString(
                        R.string.client_params_error);
                ToastUtil.showToast(StringRequest.context, result.errorMessage);
                break;
            case 1007:
                result.errorCode = 1007;
                result.errorMessage = StringRequest.context.getResources().getString(
                        R.string.flight_net_error_string);
                ToastUtil.showToast(StringRequest.context, result.errorMessage);
                break;
        }
        // An unmatched what value still reaches the callback with an untouched RequestError;
        // resends have already returned above.
        request.callback.onResult(result);
        return true;
    }
}
