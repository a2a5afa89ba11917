/*
 * Handles the create-order request: a loading dialog covers it, and failures are turned into
 * toasts or dialogs by error code. On success it parses the order, updates the activity's
 * bookkeeping and compares the server's price with the price the user saw. An equal price moves on
 * to the coupon query; a different one opens a confirmation screen with request code 88. Both
 * paths share state through the activity's orderBaseResult and bookParam, and a global
 * PayResultShareInfo is filled as well.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.R;
import com.na517.common.CustomDialogActivity;
import com.na517.model.Passenger;
import com.na517.model.PayResultShareInfo;
import com.na517.model.response.OrderBaseResult;
import com.na517.net.ErrorMessages;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.uas.AnalyticsHelper;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtil;
import com.na517.util.InsuranceUtil;
import com.na517.util.LogUtil;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;

class SubmitOrderCallback implements RequestCallback
{
    final CreateOrderActivity activity;

    SubmitOrderCallback(CreateOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(Dialog dialog)
    {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onFailure(RequestError mError)
    {
        try
        {
            StringRequest.dismissLoadingDialog();
            // Event 163 is logged for every failure here, and again for an exception in onSuccess.
            AnalyticsHelper.onEventWithParam(activity.context, "163",
                    null);
            // A null error only gets the generic create-order toast.
            if (mError == null)
            {
                ToastUtil.showShortToast(activity.context, R.string.create_order_error);
            }
            else if (mError.code == 69)
            {
                DialogUtil.showAlertDialog(activity.context,
                        R.string.hint,
                        R.string.create_order_error_no_seat,
                        R.string.isee,
                        new FlightSelectClickListener(this));
            }
            else
            {
                // Code 79 opens the order list and finishes this screen, then still falls through
                // to the message toast below.
                if (mError.code == 79)
                {
                    Intent listIntent = new Intent();
                    listIntent.setClass(activity.context,
                            FlightOrderListActivity.class);
                    activity.startActivity(listIntent);
                    activity.finish();
                }
                else if (mError.code == 12351)
                {
                    DialogUtil.showDialog(activity.context,
                            R.string.hint,
                            mError.message,
                            R.string.isee, new DismissOnlyClickListener(this));
                    // Code 12351 shows the server message in a dialog and returns, so no toast
                    // follows.
                    return;
                }

                if (!StringUtil.isEmpty(mError.message))
                {
                    ToastUtil.showLongToast(activity.context, "创单失败："
                            + mError.message);
                }
                else
                {
                    String error_msg =
                            ErrorMessages.getErrorMessage(activity.context,
                                    mError.code);
                    // Without a server message, the text from ErrorMessages is shown only for
                    // codes 13 and up other than 9999; lower codes and 9999 get the generic toast.
                    if (mError.code >= 13 && mError.code != 9999)
                    {
                        ToastUtil.showLongToast(activity.context, "创单失败："
                                + error_msg);
                    }
                    else
                    {
                        ToastUtil.showLongToast(activity.context, R.string.create_order_error);
                    }
                }
            }
        }
        catch (Exception e)
        {
            AnalyticsHelper.reportThrowable(
                    activity.context, e);
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            LogUtil.error(CreateOrderActivity.class.getSimpleName(), "createOrder onSuccess result="
                    + result);

            // The share info is replaced before the reply is checked, so even an empty or
            // unparsable result leaves a fresh object with the discount, the insurance total and
            // the start time.
            Na517App.payResultShareInfo = new PayResultShareInfo();
            Na517App.payResultShareInfo.discount = activity.seatResult.PolicyInfo.CommisionPoint;
            Na517App.payResultShareInfo.spePrice = activity.calcInsuranceTotal();
            Na517App.payResultShareInfo.startTime = System.currentTimeMillis();
            // An empty reply only closes the loading dialog; nothing else happens.
            if (StringUtil.isEmpty(result))
            {
                StringRequest.dismissLoadingDialog();
            }
            else
            {
                activity.orderBaseResult = JSON.parseObject(result,
                        OrderBaseResult.class);

                if (activity.orderBaseResult == null)
                {
                    LogUtil.error(CreateOrderActivity.class.getSimpleName(), "createOrder onSuccess result error");
                    StringRequest.dismissLoadingDialog();
                    return;
                }

                activity.saveRepeatBookParam();
                activity.fillBaseInfo();
                // Appends the passenger names to passagerNames, separated by commas with none
                // after the last, e.g. A, B, C adds "A,B,C".
                for (int i = 0; i < activity.bookParam.pnrInfos.listPassengers.size(); i++)
                {
                    Passenger passger =
                            activity.bookParam.pnrInfos.listPassengers.get(i);
                    activity.orderBaseResult.oBaseInfoParam.passagerNames +=
                            passger.name;
                    if (i != activity.bookParam.pnrInfos.listPassengers.size() - 1)
                    {
                        activity.orderBaseResult.oBaseInfoParam.passagerNames +=
                                ",";
                    }
                }
                // 未登录时将新订单信息写入本地缓存
                if (!ConfigUtils.isUserLogin(activity.context))
                {
                    // Only when no user is logged in is the order info also stored locally.
                    ConfigUtils.addOrderBaseInfo(
                            activity.context,
                            activity.orderBaseResult.oBaseInfoParam);
                }

                double oldPrice ;
                double newPrice ;
                double oldPriceCompared ;
                double newPriceCompared ;

                // 判断订单价格是否一致，如果不一致，则提示客户有变化，是否继续支付
                if (activity.bookParam.delivery == null)// 若快递为空
                {
                    // Without delivery, the server price is priceSum minus OrderFeeMoney; both
                    // sides add the buyer insurance total, so the display and compared values are
                    // the same.
                    double priceSum =
                            activity.orderBaseResult.oBaseInfoParam.priceSum
                                    - activity.orderBaseResult.oBaseInfoParam.OrderFeeMoney;
                    newPrice =
                            priceSum
                                    + activity.calcInsuranceBuyerTotal();
                    oldPrice =
                            activity.bookParam.totalPrice
                                    + activity.calcInsuranceBuyerTotal();
                    oldPriceCompared = oldPrice;
                    newPriceCompared = newPrice;
                }
                else
                // 有快递
                {
                    // With delivery, the comparison leaves out the mailing fee: MailingFee is
                    // subtracted from bookParam.totalPrice, while the server side uses priceSum
                    // minus OrderFeeMoney; the fee is added back to both for display.
                    newPriceCompared =
                            activity.orderBaseResult.oBaseInfoParam.priceSum
                                    - activity.orderBaseResult.oBaseInfoParam.OrderFeeMoney
                                    + activity.calcInsuranceBuyerTotal();
                    oldPriceCompared =
                            activity.bookParam.totalPrice
                                    - activity.bookParam.delivery.MailingFee
                                    + activity.calcInsuranceBuyerTotal();

                    newPrice =
                            newPriceCompared
                                    + activity.bookParam.delivery.MailingFee;

                    oldPrice =
                            oldPriceCompared
                                    + activity.bookParam.delivery.MailingFee;
                }

                // Example with delivery: totalPrice 1030, MailingFee 20, priceSum 1000,
                // OrderFeeMoney 0 and buyer insurance 30 give old 1040 against new 1030, so the
                // prompt shows 1060 changing to 1050, lower by 10.0.
                if (oldPriceCompared != newPriceCompared)
                {
                    String Msg = null;
                    double shift;

                    // The displayed prices go through InsuranceUtil.formatPrice, but the
                    // difference and the final amount in the message use the raw double text.
                    String oldPriceStr = oldPrice + "";// 旧价格
                    oldPriceStr = InsuranceUtil.formatPrice(oldPriceStr);

                    String newPriceStr = newPrice + "";// 新价格
                    newPriceStr = InsuranceUtil.formatPrice(newPriceStr);

                    String desc = "低<font color=#5FBBB9>";// 变化
                    // shift is old minus new: a positive value builds the lower-by text; otherwise
                    // the text is rebuilt as higher-by with the absolute value.
                    shift = oldPrice - newPrice;
                    if (shift > 0)
                    {
                        desc +=
                                shift + "</font>元";
                    }
                    else
                    {
                        desc = "高<font color=#FF0000>";
                        desc +=
                                Math.abs(shift) + "</font>元";
                    }

                    // 提示客户价格不一致
                    Msg =
                            "您的订单价格存在变化(从"
                                    + oldPriceStr
                                    + "元变化到"
                                    + newPriceStr
                                    + "元,变"
                                    + desc
                                    + ")，若选择继续支付，将用新价格￥"
                                    + newPrice + "进行付款。请您确认是否继续预订？";

                    Bundle bundle = new Bundle();
                    bundle.putString("title", "价格变化提示");
                    bundle.putString("content", Msg);
                    bundle.putString("txtPositive", "重新查询");
                    bundle.putString("txtNegative", "继续支付");
                    // The activity's result for request code 88 handles the choice; the delivery
                    // info is saved right after the screen is started.
                    activity.openActivityForResult(CustomDialogActivity.class, bundle, 88);
                    // 保存快递信息
                    activity.saveDeliveryInfo();
                }

                else
                {
                    // Equal prices go straight to the coupon query, passing the order id and
                    // oldMoney.
                    activity.queryCoupons(
                            activity.orderBaseResult,
                            activity.orderBaseResult.oBaseInfoParam.id,
                            activity.orderBaseResult.oBaseInfoParam.oldMoney);

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AnalyticsHelper.reportThrowable(activity.context,
                    e);
            // On any exception the loading dialog is closed, the error is reported, and event 163
            // is logged.
            StringRequest.dismissLoadingDialog();
            AnalyticsHelper.onEventWithParam(activity.context, "163",
                    null);
        }
    }
}
