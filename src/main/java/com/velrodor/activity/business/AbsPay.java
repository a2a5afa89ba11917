/*
 * Template for payment requests: the final pay(model, preData) turns the model into a request
 * string with HttpParamsHelper, adding SignData.getPreInfoObject and the subclass's
 * getPayMethodName. It then hands that string to the subclass's pay(String). Subclasses report the
 * outcome through payCallBack, which maps true to paySuccess and false to payFailed and does
 * nothing when no callback was given.
 */
package com.velrodor.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.velrodor.bean.SignData;
import com.velrodor.util.HttpParamsHelper;

/**
 * Description : 发起支付
 * Package : com.velrodor.activity.business
 */

public abstract class AbsPay<T> {

    protected Context mContext;

    public AbsPay(Context context,PayCallBack callBack) {
        mCallBack=callBack;
        mContext = context;
    }

    public void payCallBack(boolean success) {
        if (mCallBack != null) {
            if (success) {
                mCallBack.paySuccess();
            } else {
                mCallBack.payFailed();
            }
        }
    }

    public final void pay(T model, JSONObject preData) {
        HttpParamsHelper<T> helper = new HttpParamsHelper<T>();
        String netParamas = helper.createHttpParamsString(model, SignData.getPreInfoObject(mContext), getPayMethodName());
        pay(netParamas);
    }

    public abstract String getPayMethodName();


    public abstract void pay(String netParamas);


    public PayCallBack mCallBack;

    public static interface PayCallBack {
        void paySuccess();
        void payFailed();
    }

}
