/*
 * Callback for the payment verification request sent from the pay-fail screen. On reply it works
 * out the amount due for the selected pay type and subtracts a usable coupon. When Result is "0",
 * it passes the parsed reply, and for some types the amount, to the activity's matching payment
 * method. Result "1" shows the server's error message. Errors are turned into a toast by error
 * code.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ToastUtil;

class PayFailVerifyCallback implements RequestCallback {
    final YiLianPayFailActivity activity;

    PayFailVerifyCallback(YiLianPayFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.pay_tip);
    }

    @Override
    public void onError(RequestError error) {
        StringRequest.cancelRequests();
        // Code 9999 shows the network error, any other code above 63 shows the generic verify-fail
        // text, and codes up to 63 use the ErrorMessages lookup.
        if (error.errorCode == 9999) {
            ToastUtil.showToast(this.activity.activity, R.string.flight_net_error_string);
        }
        else if (error.errorCode > 63) {
            ToastUtil.showToast(this.activity.activity, R.string.pay_verify_fail);
        }
        else {
            ToastUtil.showToast(this.activity.activity, ErrorMessages.getErrorMessage(this.activity.activity, error.errorCode));
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            StringRequest.cancelRequests();

            JSONObject str = JSON.parseObject(result);
            String payState = str.getString("Result");
            // Stays 0 when no entry in PayTypeList matches selectedPayType.
            double originalPrice = 0d;
            for (int i = 0; i < this.activity.yiLianParam.PayTypeList.size(); i++) {
                if (this.activity.selectedPayType == this.activity.yiLianParam.PayTypeList.get(i).PayType) {
                    // Example: a type fee of 500, delivery of 20 and insurance of 30 give 550
                    // before any coupon.
                    originalPrice = this.activity.yiLianParam.PayTypeList.get(i).PayTypeTotalFee + this.activity.yiLianParam.mDeliveryPrice
                            + this.activity.yiLianParam.mInsurancePrice;
                    break;
                }
            }

            if (this.activity.yiLianParam.mIsUseCoupons) {
                if (this.activity.yiLianParam.couponsResult.isUsable == 1) {
                    // Pay types 4 and 5 subtract favorableMoneyNoWirelessFee, the others subtract
                    // favorablMoney; for example, 550 minus a 50 coupon leaves 500.
                    if (this.activity.selectedPayType == 4 || this.activity.selectedPayType == 5) {
                        originalPrice -= this.activity.yiLianParam.couponsResult.favorableMoneyNoWirelessFee;
                    }
                    else {
                        originalPrice -= this.activity.yiLianParam.couponsResult.favorablMoney;
                    }
                }
            }

            if ("0".equals(payState)) {
                // Only types 1, 4 and 5 receive the computed price; types 2, 3, 7 and 8 get the
                // reply object, and any other type does nothing.
                switch (this.activity.selectedPayType) {
                    case 1:
                        this.activity.payNeedSms(originalPrice);
                        break;
                    case 2:
                        this.activity.sendYiDongPayRequest1(str);
                        break;
                    case 3:
                        this.activity.sendAlipayRequest(str);
                        break;
                    case 4:
                        this.activity.sendWebSignRequest(str, originalPrice);
                        break;
                    case 5:
                        this.activity.sendWebSignRequest(str, originalPrice);
                        break;
                    case 7:
                        this.activity.sendBankPayRequest(str);
                        break;
                    case 8:
                        this.activity.sendBankPayRequest(str);
                        break;
                }
            }
            else if ("1".equals(payState)) {
                String msg = str.getString("ErrorMsg");
                ToastUtil.showToast(this.activity.activity, "支付验证失败 ，" + msg);
            }
        } catch (Exception e) {
            AnalyticsHelper.reportThrowable(this.activity.activity, e);
            e.printStackTrace();
        }
    }
}
