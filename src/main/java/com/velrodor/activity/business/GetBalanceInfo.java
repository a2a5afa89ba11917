/*
 * Fetches the user's balance: the request data fixed at construction is built into a
 * get_balance_info request string together with SignData.getPreInfoObject and sent with a loading
 * dialog. The reply is parsed into UserBalanceInfo and passed to the UserBalance listener. Each
 * get call sends a new request with the same request data.
 */
package com.velrodor.activity.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velrodor.bean.SignData;
import com.velrodor.bean.request.BalanceRequestData;
import com.velrodor.bean.request.MPrepayInfo;
import com.velrodor.bean.response.UserBalanceInfo;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;
import com.velrodor.util.HttpParamsHelper;

/**
 * Description : 获取余额
 * Package : com.velrodor.activity.business
 */

public class GetBalanceInfo {

    private UserBalance mUserBalance;
    private Context mContext;
    /**
     * Set once in the constructor and reused by every get call.
     */
    private BalanceRequestData mBalanceRequestData;

    public GetBalanceInfo(Context context, BalanceRequestData balanceRequestData, final UserBalance userBalance) {
        mContext = context;
        mUserBalance = userBalance;
        mBalanceRequestData = balanceRequestData;
    }

    public void get(MPrepayInfo orderModel) {
        HttpParamsHelper<BalanceRequestData> bHelper = new HttpParamsHelper<BalanceRequestData>();
        String balance_params = bHelper.createHttpParamsString(mBalanceRequestData, SignData.getPreInfoObject(mContext), "get_balance_info");
        NetworkRequest.start(mContext, "get_balance_info", balance_params,
                false, new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        NetworkRequest.dismissDialog(mContext);
                        // fastjson maps the response's fields onto UserBalanceInfo by name; the
                        // result reaches the listener only when one was supplied.
                        UserBalanceInfo userBalanceInfo = JSON.parseObject(jsonObject, UserBalanceInfo.class);
                        if (mUserBalance != null) {
                            mUserBalance.onUserBalance(userBalanceInfo);
                        }
                    }

                    @Override
                    public void onLoading() {
                        NetworkRequest.showLoadingDialog(mContext);
                    }

                    @Override
                    public void onError(com.velrodor.network.core.Error e) {
                        // Errors only close the dialog; the listener is not called, so it hears
                        // only about successful replies.
                        NetworkRequest.dismissDialog(mContext);
                    }
                });
    }

    public static interface UserBalance {
        void onUserBalance(UserBalanceInfo userBalanceInfo);
    }
}
