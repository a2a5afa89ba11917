/*
 * Template for password requests: the final operate builds the request string with
 * HttpParamsHelper from the model, SignData.getPreInfoObject and the subclass's
 * getRequestMothedName, then passes it to the subclass's operatePassword. Subclasses report back
 * through callBack, which calls onSuccess for true and onFail for false and does nothing when no
 * CallBack was supplied.
 */
package com.velrodor.activity.business;

import android.content.Context;

import com.velrodor.bean.SignData;
import com.velrodor.bean.request.MPrepayInfo;
import com.velrodor.util.HttpParamsHelper;

/**
 * Package : com.velrodor.activity.business
 */

public abstract class OperatePassword<T> {

    protected Context mContext;

    public OperatePassword(Context context, CallBack callBack) {
        mCallBack = callBack;
        mContext = context;
    }

    public void callBack(boolean success) {
        if (mCallBack != null) {
            if (success) {
                mCallBack.onSuccess();
            } else {
                mCallBack.onFail();
            }
        }
    }

    public final void operate(T model, MPrepayInfo preData) {
        HttpParamsHelper<T> helper = new HttpParamsHelper<T>();
        String netParamas = helper.createHttpParamsString(model, SignData.getPreInfoObject(mContext), getRequestMothedName());

        operatePassword(netParamas);
    }

    public abstract String getRequestMothedName();

    public abstract void operatePassword(String netParamas);

    public abstract static interface CallBack {
        void onSuccess();
        void onFail();
    }

    public CallBack mCallBack;

}
