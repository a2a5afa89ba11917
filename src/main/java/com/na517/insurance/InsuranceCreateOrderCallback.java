/*
 * Handles the server reply to an insurance order request and, when the order is created, builds a
 * payment request and opens the cashier. A loading dialog is shown when the request starts and
 * dismissed at the start of both the error path and the success path. On success the JSON body is
 * parsed. Then one of three things happens: a server error message is toasted; book status 4 is
 * passed back to the activity; or a CaOrderAndPayModel is filled from the result plus the
 * activity's insuranceParam and productInfo and handed to CashierNavigator. All shared state is
 * read through the single activity reference.
 */
package com.na517.insurance;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.cashier.model.CaBTCModel;
import com.na517.cashier.model.CaCTBModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.payment.CashierNavigator;
import com.na517.model.response.InsuranceCreateOrderResult;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtil;
import com.na517.util.ToastUtil;
import com.na517.view.InsurancePopuView;

import java.util.ArrayList;

/**
 * Reads the activity's mContext, insuranceParam and productInfo when the response arrives, so
 * those fields must already be set by then.
 */
class InsuranceCreateOrderCallback implements RequestCallback {

    final CreateInsuranceOrderActivity activity;

    InsuranceCreateOrderCallback(CreateInsuranceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(Dialog dialog) {
        StringRequest.showLoadingDialog(R.string.loading);
    }

    @Override
    public void onRequestError(RequestError error) {
        StringRequest.dismissLoadingDialog();
        // Shows the server's message when there is one; a null error or an empty message falls
        // back to the generic create-order error string.
        if (error != null && !StringUtil.isEmpty(error.message)) {
            ToastUtil.show(activity.mContext, error.message);
        } else {
            ToastUtil.show(activity.mContext, R.string.create_order_error);
        }
    }

    @Override
    public void onRequestSuccess(String result) {
        // Any exception thrown while parsing or building the model is only printed, so the user
        // gets no toast and the cashier does not open.
        try {
            StringRequest.dismissLoadingDialog();
            if (StringUtil.isEmpty(result)) {
                ToastUtil.show(activity.mContext,"");
            } else {
                InsuranceCreateOrderResult res = JSON.parseObject(result, InsuranceCreateOrderResult.class);
                if (!StringUtil.isEmpty(res.mErrorMsg)) {
                    ToastUtil.show(activity.mContext,res.mErrorMsg);
                } else {
                    // Book status 4 skips payment entirely and gives the whole result to the
                    // activity's showRepeatPassengerDialog.
                    if (res.mBookStatus == 4)
                    {
                        activity.showRepeatPassengerDialog(res);
                    } else
                    {
                        //存储联系人信息
                        ConfigUtils.setInsurancePolicyholder(activity.mContext, activity.insuranceParam.mContact);

                        //未登录时存储本地订单编号
                        if (!ConfigUtils.isUserLogin(activity.mContext)) {
                            // Only users who are not logged in record the order id locally;
                            // logged-in users skip this step.
                            ConfigUtils.addInsuranceLocalOrderId(activity.mContext,res.mOrderId);
                        }

                        //保险产品支付请求参数
                        CaOrderAndPayModel orderAndPayParam = new CaOrderAndPayModel();

                        orderAndPayParam.BTCModel = new CaBTCModel();
                        orderAndPayParam.BTCModel.BuinessType = 2; //2：保险下单收银台
                        orderAndPayParam.BTCModel.BuinessId = res.mBuinessId;
                        orderAndPayParam.BTCModel.SecurityCode = res.mSecurityCode;
                        orderAndPayParam.BTCModel.DeptId = res.mDeptId;
                        // The result's list is cast rather than copied, so the loop below changes
                        // the same pay type objects that the parsed result holds.
                        orderAndPayParam.BTCModel.CashierPayTypeList = (ArrayList) res.mInnerPayTypeList;

                        // Every pay type gets the same mPayPrice as both PayPrice and TradePrice,
                        // and PayOrRecharge 1 to match the model-level flag; an empty list leaves
                        // nothing to set.
                        int size = orderAndPayParam.BTCModel.CashierPayTypeList.size();
                        for (int num=0; num < size; num++){
                            orderAndPayParam.BTCModel.CashierPayTypeList.get(num).PayPrice = activity.insuranceParam.mPayPrice;
                            orderAndPayParam.BTCModel.CashierPayTypeList.get(num).TradePrice= activity.insuranceParam.mPayPrice;
                            orderAndPayParam.BTCModel.CashierPayTypeList.get(num).PayOrRecharge = 1;
                        }

                        // Starts a new list that receives exactly one order entry further down.
                        orderAndPayParam.BTCModel.OrderInfoList = new ArrayList<CaOrderInfoModel>();
                        orderAndPayParam.BTCModel.TotalPrice = activity.insuranceParam.mTotalPrice;    //订单总金额
                        orderAndPayParam.BTCModel.PayPrice = activity.insuranceParam.mPayPrice;      //实际付款金额
                        orderAndPayParam.BTCModel.Subject = "";
                        orderAndPayParam.BTCModel.PayOrRecharge= 1;                      //1：订单付款
                        orderAndPayParam.BTCModel.TradePrice = activity.insuranceParam.mPayPrice;             //实际交易金额

                        orderAndPayParam.CTBModel = new CaCTBModel();
                        orderAndPayParam.CTBModel.EntryPath = 1;      //入口来源

                        // When no user name is stored, the literal "defalut" is sent instead.
                        if (StringUtil.isEmpty(ConfigUtils.getUserName(activity.mContext))) {
                            orderAndPayParam.BTCModel.UName = "defalut";
                        } else {
                            orderAndPayParam.BTCModel.UName = ConfigUtils.getUserName(activity.mContext);
                        }

                        CaOrderInfoModel orderInfoModel = new CaOrderInfoModel();
                        orderInfoModel.IsPrimaryTrade = 1;             //是否主要交易
                        orderInfoModel.OuterOrInnerPay = 1;            //订单结算方式
                        // Links the cashier trade to the order id the server returned, which is
                        // the same id stored locally for users who are not logged in.
                        orderInfoModel.OrderNo = res.mOrderId;
                        orderInfoModel.OrderPrice = activity.insuranceParam.mPayPrice;
                        orderInfoModel.SubBuinessType = "IndepInsur"; //独立支付保险订单
                        orderAndPayParam.BTCModel.OrderInfoList.add(orderInfoModel);

                        InsurancePopuView popuView = new InsurancePopuView(activity.mContext);
                        popuView.setInsurancePrice(activity.insuranceParam.mTotalPrice);
                        // The rebate shown is the per-passenger cashBack times the passenger
                        // count, converted to text; for example, 5 with 3 passengers shows 15.
                        popuView.setRebankPrice((activity.productInfo.cashBack * activity.insuranceParam.mPassenger.size()) + "");
                        // A service price is set only when there is no positive rebate, and it
                        // then equals the total price.
                        if(activity.productInfo.cashBack <= 0){
                            popuView.setServicePrice(activity.insuranceParam.mTotalPrice);
                        }
                        // The header view is built by the activity's static helper from the same
                        // product, passengers and contact; opening the cashier is the last step of
                        // this callback.
                        CashierNavigator navigator = new CashierNavigator(activity.mContext,
                                InsuranceCashierHandler.class,
                                CreateInsuranceOrderActivity.createHeaderView(activity.mContext, activity.productInfo, activity.insuranceParam.mPassenger, activity.insuranceParam.mContact),
                                popuView,
                                orderAndPayParam);

                        navigator.openCashier();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
