/*
 * Handles the reply to a bank-card check and shows a loading dialog while the request runs. On
 * success the reply decides between opening the card-details screen with the parsed card data and
 * showing the server's error message.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.BankCardInfo;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ToastUtil;

class CheckBankCardCallback implements RequestCallback {

    final AddBankCardActivity activity;

    CheckBankCardCallback(AddBankCardActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onError(RequestError errorDetail) {
        // An error only closes the dialog; no message is shown.
        StringRequest.closeLoadingDialog();
    }

    @Override
    public void onSuccess(String requestJson) {
        StringRequest.closeLoadingDialog();
        JSONObject returnJson = JSON.parseObject(requestJson);
        // This matches only when IsBankCard holds the string "1"; any other value, or a missing
        // key, goes to the error toast.
        if ("1".equals(returnJson.get("IsBankCard"))) {
            BankCardInfo cardInfo = new BankCardInfo();

            cardInfo.cardNum = activity.mBankCardEdit.getText().toString().replace(" ", "");
            // Integer.parseInt throws if CardType is missing or not a number.
            cardInfo.cardType = Integer.parseInt(returnJson.getString("CardType"));
            cardInfo.bankName = returnJson.getString("BankName");
            cardInfo.bankCode = returnJson.getString("BankCode");

            Bundle bundle = new Bundle();
            bundle.putSerializable("cardInfo", cardInfo);
            activity.openActivity(FillCardMsgActivity.class, bundle);
            // Finishing this activity means Back from the next screen skips it.
            activity.finish();
        } else {
            ToastUtil.showToast(activity.activity, returnJson.getString("ErrorMsg"));
        }
    }
}
