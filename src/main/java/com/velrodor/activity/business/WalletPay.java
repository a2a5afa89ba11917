/*
 * Sends the confirm_pay wallet payment and reports the outcome through the AbsPay callback. Unlike
 * the other requests it shows no loading dialog, since onLoading does nothing.
 */
package com.velrodor.activity.business;

import android.content.Context;
import android.widget.Toast;

import com.velrodor.bean.request.WalletPayData;
import com.velrodor.bean.response.GetBalanceInfoIsSuccessInfoBean;
import com.velrodor.bean.response.MBaseResponse;
import com.velrodor.network.core.ResponseCallback;
import com.velrodor.network.tool.NetworkRequest;

/**
 * Description : 钱包支付
 * Package : com.velrodor.activity.business
 */

public class WalletPay extends AbsPay<WalletPayData> {
    public final static int WALLET_PAY_TYPE_CASH = 0;
    public final static int WALLET_PAY_TYPE_NO_CASH = 1;
    private MBaseResponse mBaseResponse;
    private Context mContext;
    private GetBalanceInfoIsSuccessInfoBean mGetBalanceInfoIsSuccessInfoBean;

    public WalletPay(Context context, PayCallBack callBack) {
        super(context, callBack);
        mContext = context;
    }

    @Override
    public void pay(String netParamas) {
        NetworkRequest.start(mContext, getPayMethodName(), netParamas, false, new ResponseCallback() {
            @Override
            public void onSuccess(String jsonObject) {

                // Any success response counts as paid; the body is not read.
                payCallBack(true);
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(com.velrodor.network.core.Error e) {
                payCallBack(false);
                // The toast shows the text between the first and second colon of the error's
                // string form. For example, "E01:no balance" shows "no balance" and "a:b:c" shows
                // only "b". A string with no colon, or with nothing after its only colon, is shown
                // whole.
                String[] split = e.toString().split(":");
                Toast.makeText(mContext, split.length > 1 ? split[1] : e.toString(), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public String getPayMethodName() {
        return "confirm_pay";
    }
}
