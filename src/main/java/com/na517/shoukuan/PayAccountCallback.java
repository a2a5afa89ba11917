/*
 * Fetches the pay account for the list activity. On success it stores PayAccount as mUserName and
 * as the root user name in ConfigUtils, then starts a bind check for that account with
 * CaAccountBindUtil. A dialog is shown while loading. On error, including a malformed reply sent
 * through onError(null), it cancels the request, shows an error toast and hides the list's header
 * and footer.
 */
package com.na517.shoukuan;

import android.app.Dialog;

import com.na517.R;
import com.na517.cashier.util.CaAccountBindUtil;
import com.na517.net.ResponseCallback;
import com.na517.net.NAError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayAccountCallback implements ResponseCallback {
    final ShouKuanListActivity activity;

    PayAccountCallback(ShouKuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.na_dialog_str);
    }

    @Override
    public void onError(NAError error) {
        StringRequest.cancel();
        ToastUtil.show(activity.activity, "获取信息错误，请稍后再试");
        activity.mDropDownListView.setHideFooter();
        activity.mDropDownListView.setHideHeader();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);

            activity.mUserName = json.optString("PayAccount");
            // CreateOrderCallback and OrderCreateCallback read this value back as the model's
            // TradeAccount.
            ConfigUtils.setRootUserName(activity.activity, activity.mUserName);

            CaAccountBindUtil checker = new CaAccountBindUtil(activity.activity, activity);
            checker.getBindInfo(activity.mUserName);
        } catch (JSONException e) {
            e.printStackTrace();
            // Passing null is harmless because onError never reads its argument.
            onError(null);
        }
    }
}
