/*
 * Receives the usable-coupon query and moves on to payment confirmation with the parsed coupons,
 * or with null when the request fails or the reply is empty; a parse failure is routed to
 * handleCouponError instead.
 */
package com.na517.flight;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.UseAbleCouponsResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.StringUtil;

class CouponsCallback implements RequestCallback
{
    final CreateOrderActivity activity;


    CouponsCallback(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(Dialog dialog)
    {
    }

    @Override
    public void onFailure(RequestError error)
    {
        StringRequest.dismissLoadingDialog();
        activity.goToPayConfirm(null);
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            if (StringUtil.isEmpty(result))
            {
                activity.goToPayConfirm(null);
            }
            else
            {
                // Parsing happens before the loading dialog is closed, so a parse exception skips
                // the dismissal and goes straight to the catch.
                UseAbleCouponsResult couponsResult =
                        JSON.parseObject(result,
                                UseAbleCouponsResult.class);
                StringRequest.dismissLoadingDialog();
                activity.goToPayConfirm(couponsResult);
            }
        }
        catch (Exception e)
        {
            activity.handleCouponError(e);
        }
    }
}
