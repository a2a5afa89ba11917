/*
 * Verifies an SMS code with the server: confirm builds the verify_sms_code request from the model
 * without any pre-info object and shows a loading dialog while it runs. It closes the dialog on
 * either outcome and reports to the ConfirmCallBack given at construction.
 */
package com.velrodor.activity.business;

import android.content.Context;

import com.velrodor.bean.request.ConfirmSmsCodePwdData;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;
import com.velrodor.util.HttpParamsHelper;

/**
 * Description : 校验短信验证码
 * Package : com.velrodor.activity.business
 */
public class ConfirmSmsCode {

    /**
     * Called without a null check in both outcomes, so the constructor must receive a non-null
     * callback.
     */
    private ConfirmCallBack mConfirmCallBack;

    private Context mContext;

    public ConfirmSmsCode(Context context, final ConfirmCallBack callBack) {
        mContext = context;
        mConfirmCallBack = callBack;
    }

    public void confirm(ConfirmSmsCodePwdData model) {    /*创建校验请求的json字符串参数*/
        HttpParamsHelper<ConfirmSmsCodePwdData> pHelper = new HttpParamsHelper<ConfirmSmsCodePwdData>();
        // The same method name is passed here and to NetworkRequest.start below; the two must
        // match.
        String mParamas = pHelper.createHttpParamsString(model, null, "verify_sms_code");
        NetworkRequest.start(mContext, "verify_sms_code", mParamas,
                false, new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        NetworkRequest.dismissDialog(mContext);
                        // Any success response counts as confirmed; the body is not read.
                        mConfirmCallBack.confirmSuccess();
                    }

                    @Override
                    public void onLoading() {
                        NetworkRequest.showLoadingDialog(mContext);
                    }

                    @Override
                    public void onError(com.velrodor.network.core.Error e) {
                        NetworkRequest.dismissDialog(mContext);
                        // The screen shows the server's message alone (toString() puts the class name before it).
                        mConfirmCallBack.confirmFail(e.getMessage());
                    }
                });
    }


    public static interface ConfirmCallBack {
        void confirmSuccess();
        void confirmFail(String errorInfo);
    }
}
