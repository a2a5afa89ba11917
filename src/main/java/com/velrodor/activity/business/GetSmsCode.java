/*
 * Asks the server to send an SMS code: get builds a get_sms_code request from the model without a
 * pre-info object and shows a loading dialog while it runs. It closes the dialog on either outcome
 * and tells the SmsCodeCallBack whether the request went through.
 */
package com.velrodor.activity.business;

import android.content.Context;

import com.velrodor.bean.response.GetSmsCodeData;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;
import com.velrodor.util.HttpParamsHelper;

/**
 * Description : 发起短信验证码
 * Package : com.velrodor.activity.business
 */
public class GetSmsCode {

    /**
     * Used without a null check, so the callback passed to the constructor must not be null.
     */
    private SmsCodeCallBack mSmsCodeCallBack;

    private Context mContext;

    public GetSmsCode(Context context, final SmsCodeCallBack callBack) {
        mContext = context;
        mSmsCodeCallBack = callBack;
    }

    public void get(GetSmsCodeData model) {    /*创建获取验证码请求的json字符串参数*/
        HttpParamsHelper<GetSmsCodeData> pHelper = new HttpParamsHelper<GetSmsCodeData>();
        String mParamas = pHelper.createHttpParamsString(model, null, "get_sms_code");
        NetworkRequest.start(mContext, "get_sms_code", mParamas,
                false, new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        NetworkRequest.dismissDialog(mContext);
                        // Success only means the request was accepted; the response body is not
                        // read.
                        mSmsCodeCallBack.getSuccess();
                    }

                    @Override
                    public void onLoading() {
                        NetworkRequest.showLoadingDialog(mContext);
                    }

                    @Override
                    public void onError(com.velrodor.network.core.Error e) {
                        NetworkRequest.dismissDialog(mContext);
                        // The screen shows the server's message alone (toString() puts the class name before it).
                        mSmsCodeCallBack.getFail(e.getMessage());
                    }
                });
    }


    public static interface SmsCodeCallBack {
        void getSuccess();
        void getFail(String errorInfo);
    }
}
