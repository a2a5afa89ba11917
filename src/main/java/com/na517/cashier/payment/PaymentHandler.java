/*
 * Runs a cashier payment for one order model. onPayResult first registers a receiver for the
 * order-check broadcast, then takes one of two routes. On the balance route it looks up the
 * account, verifies the password with a signed request, and opens the pay dialog with the returned
 * pid and sign. On the other route it builds and signs the pay parameters, requests pay_url_get,
 * and hands the reply to the pay dialog or the YiLian plugin depending on payType. The callbacks
 * and CheckOrderReceiver share this object's fields, and whichever result arrives last starts the
 * payment step.
 */
package com.na517.cashier.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.cashier.CashierPayCallback;
import com.na517.cashier.model.CaBalancePayParam;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.net.CashierHelper;
import com.na517.pay.activity.NaAccountSecurityActivity;
import com.na517.pay.activity.NaPayDialogActivity;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.pay.request.PayHelper;
import com.na517.pay.request.PayUrls;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.PasswordCrypt;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 支付处理模块, 负责具体的支付操作
 */
public class PaymentHandler implements CashierPayCallback {

    /**
     * Filled by verifyPassword from the chosen pay type's notify address and read by
     * startBalancePay, so on the balance route verifyPassword must run first.
     */
    private String notifyUrl = "";
    Context context;
    CaOrderAndPayModel model;
    /**
     * Set from the order model by requestPayUrl or verifyPassword before their request goes out;
     * the callbacks and dispatchPay use it to choose the payment route.
     */
    String payType;
    /**
     * Balance from the account lookup, later passed to the pay dialog.
     */
    Double accountBalance;
    /**
     * Raw reply of the pay-url or password request, kept for dispatchPay in case the order check
     * finishes later.
     */
    String payUrlResult;
    /**
     * Order-check outcome set by CheckOrderReceiver: 0 pending, 1 failed, 2 succeeded.
     */
    int checkState = 0;
    /**
     * Holds a receiver only while it is registered; it is set back to null wherever it is
     * unregistered.
     */
    BroadcastReceiver checkOrderReceiver;
    /**
     * Local-broadcast receiver for the YiLian plugin result, created and registered in
     * startYilianPay.
     */
    BroadcastReceiver yilianReceiver;
    /**
     * Outcome of the pay-url or password request, coded the same way as checkState.
     */
    int payState = 0;

    /** 支付入口方法 */
    @Override
    public void onPayResult(Context context, CaOrderAndPayModel model) {
        this.context = context;
        try {
            this.model = model;
            initCheckReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cashier.check.order");
            // Registered before the first request so it is in place for the whole flow; it is
            // removed when a check broadcast arrives or when this method throws.
            this.context.registerReceiver(checkOrderReceiver,
                    intentFilter);

            // PayOrRecharge 2 selects the balance route: account lookup, then password
            // verification, then the pay dialog.
            if (model.BTCUMode.PayOrRecharge == 2) {
                // 余额支付需要先检查账户
                checkAccount();
            } else {
                // 不是余额支付走这个方法
                requestPayUrl();
            }
        } catch (Exception e) {
            ToastUtil.show(context, "支付失败");
            e.printStackTrace();
            // Any exception from building, signing or sending the first request ends up here;
            // removing the receiver keeps a later check broadcast from being handled for a payment
            // that was never started.
            if (checkOrderReceiver != null) {
                this.context.unregisterReceiver(checkOrderReceiver);
                checkOrderReceiver = null;
            }
        }
    }

    // 请求支付url
    private void requestPayUrl() throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // Stored before the request so PayUrlCallback and dispatchPay can branch on it.
        payType = model.CTBModel.PayType;
        JSONObject param = buildPayParams();

        // A null param means buildPayParams has already shown the reason, so nothing is sent.
        if (param != null) {

            String payInfo = CashierUtils.buildSortedQuery(param);

            try {
                if (StringUtils.isEmpty(model.BTCModel.SecurityCode)) {
                    ToastUtil.show(context, "安全码不可为空");
                    return;
                }
                // The signing key comes from the model's SecurityCode, which is Base64-decoded and
                // then RSA-decrypted; it is appended to the sorted query string before
                // PasswordCrypt encryption.
                String key = new String (RsaUtil.decrypt(Base64Decoder.decodeBase64(model.BTCModel.SecurityCode)),
                        "UTF-8");
                String sign = PasswordCrypt.encrypt(payInfo
                        + key);
                // signContent is added only after signing, so it is not part of the signed string.
                param.put("signContent", sign);
            } catch (Exception e) {
                ToastUtil.show(context, "签名失败");
                e.printStackTrace();
                return;
            }
            LogUtils.d("PM", "支付参数2：  " + JSON.toJSONString(param));
            CashierHelper.request(context, param.toString(),
                    "pay_url_get",
                    new PayUrlCallback(this));
        }
    }

    /** 构建支付参数 */
    private JSONObject buildPayParams()
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Returns null after a toast when BuinessId is missing, or, on the YiLian route, when
        // DeptId or the card details are missing. Most other absent values just leave their key
        // out, while subject falls back to a default.
        JSONObject param = new JSONObject();
        if (StringUtils.isEmpty(model.BTCModel.BuinessId)) {
            ToastUtil.show(context, "BuinessId获取失败");
            return null;
        } else {
            param.put("business_id", model.BTCModel.BuinessId); // businessid
        }
        param.put("pay_type_id", model.CTBModel.PayType); // 支付类型

        String tel = PhoneUtils.getImei(context);
        // Empty values are filtered out first, so the string has at least one character when its
        // first one is dropped.
        if (!StringUtils.isEmpty(tel)) {
            // 去掉首字符
            param.put("IMEI", tel.substring(1));
        }

        String payinfo = buildPayInfo(model);
        // If buildPayInfo fails it has already shown the reason, but only pay_info is left out and
        // building continues.
        if (payinfo != null) {
            param.put("pay_info", payinfo);
        }
        param.put("total_fee", InsuranceUtils.handlePrice(""
                + model.BTCUMode.CashierTotalPayPrice)); // 总价
        param.put("trade_fee", InsuranceUtils.handlePrice(""
                + model.BTCUMode.TradePrice));
        if (!StringUtils
                .isEmpty(PhoneUtils.getLocalMacAddress(context))) {
            param.put("mac", PhoneUtils
                    .getLocalMacAddress(context)); // mac地址
        }

        if (!StringUtils.isEmpty(model.BTCUMode.CurrentCity)) {
            param.put("binging_place", model.BTCUMode.CurrentCity);
        }

        String phoneNo = PhoneUtils.getPhoneNumber();
        if (!StringUtils.isEmpty(phoneNo)) {
            param.put("phone_no", phoneNo);
        }
        if (!StringUtils.isEmpty(model.BTCModel.Subject)) {
            param.put("subject", model.BTCModel.Subject);
        } else {
            param.put("subject", "机票");
        }

        // Coordinates are sent unless both are exactly zero, so a location of 0,0 counts as no
        // location.
        if (model.BTCUMode.Longitude != 0 || model.BTCUMode.Latutide != 0) {
            param.put("longitude", model.BTCUMode.Longitude);
            param.put("latitude", model.BTCUMode.Latutide);
        }

        param.put("plat_no", model.BTCModel.UName);

        if ("YiLianPay_SDK".equals(model.CTBModel.PayType)) {
            if ((StringUtils.isEmpty(model.BTCModel.DeptId))) {
                ToastUtil.show(context, "DepId获取失败");
                return null;
            } else {
                // The department id is DES-encrypted and then Base64-encoded before sending.
                param.put("depart_id", Base64Decoder.encodeBase64(DesUtil.encrypt(
                        model.BTCModel.DeptId,
                        "DES_KEY_")));// 部门id
            }
            // A null here means buildCardInfo hit an exception.
            String cardInfo = buildCardInfo(model);
            if (cardInfo == null) {
                ToastUtil.show(context, "银行卡信息获取失败");
                return null;
            }
            param.put("card_info", cardInfo);
        }
        // For BuinessType 3 the loop is skipped, so no is_pay key is added.
        if (model.BTCModel.BuinessType == 3) {
        } else {
            // is_pay is taken from the CashierPayTypeList entry whose PayTypeId equals the chosen
            // pay type; if no entry matches, the key is absent.
            for (int i = 0; i < model.BTCModel.CashierPayTypeList.size(); i++) {
                if (model.CTBModel.PayType
                        .equals(model.BTCModel.CashierPayTypeList.get(i).PayTypeId)) {
                    param.put("is_pay", model.BTCModel.CashierPayTypeList.get(i).PayOrRecharge);
                }
                param.put("trade_fee", InsuranceUtils.handlePrice(""
                        + model.BTCUMode.TradePrice));
            }
        }
        return param;
    }

    /** 构建支付信息 */
    private String buildPayInfo(CaOrderAndPayModel model) {
        // Builds one segment per order, joined by |, each in the form
        // OrderNo^SubBuinessType^OrderPrice^notifyUrl^^ with M appended for the primary order. For
        // example, two orders give N1^S1^P1^u1^^M|N2^S2^P2^u2^^.
        StringBuffer payinfo = new StringBuffer();
        ArrayList<CaOrderInfoModel> child = model.BTCModel.OrderInfoList;
        ArrayList<NaInnerPayInfo> info = model.BTCModel.CashierPayTypeList;

        String outerUrl = "";
        String innerUrl = "";

        // Takes the notify address from the first entry matching the chosen pay type that has a
        // non-empty NotifyUrl. The address is read as outer|inner, and each part keeps only the
        // text before its first ^. For example, a^x|b^y gives outer a and inner b, while a^x alone
        // leaves inner empty.
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).PayTypeId.equals(model.CTBModel.PayType)) {
                String notify = info.get(i).NotifyUrl;
                // 通知地址
                if (!StringUtils.isEmpty(notify)) {
                    String[] arys = notify.split("\\|");
                    String[] outer = arys[0].split("\\^");
                    String[] inner = (arys.length > 1 ? arys[1] : "").split("\\^");

                    outerUrl = outer[0];
                    innerUrl = inner[0];
                    break;
                }
            }
        }

        // Only one of the two addresses has to be present to go on.
        if (StringUtils.isEmpty(outerUrl) && StringUtils.isEmpty(innerUrl)) {
            ToastUtil.show(context, "通知地址不可为空！");
            return null;
        }
        // Any order missing its number or sub-type, or with an OuterOrInnerPay other than 1 or 2,
        // stops the build with a toast and null; an empty order list yields an empty string.
        for (int i = 0; i < child.size(); i++) {

            if (StringUtils.isEmpty(child.get(i).OrderNo)) {
                ToastUtil.show(context, "订单号不可为空");
                return null;
            }
            payinfo.append(child.get(i).OrderNo).append("^");

            if (StringUtils.isEmpty(child.get(i).SubBuinessType)) {
                ToastUtil.show(context, "SubBuinessType-子业务类型不可为空");
                return null;
            }

            payinfo.append(child.get(i).SubBuinessType).append("^");

            payinfo.append(child.get(i).OrderPrice).append("^");

            // 1 selects the outer address and 2 the inner one.
            if (child.get(i).OuterOrInnerPay == 1) {
                payinfo.append(outerUrl).append("^");
            } else if (child.get(i).OuterOrInnerPay == 2) {
                payinfo.append(innerUrl).append("^");
            } else {
                ToastUtil.show(context, "交易类型不可为"
                        + child.get(i).OuterOrInnerPay);
                return null;
            }

            payinfo.append("^");
            if (child.get(i).IsPrimaryTrade == 1) {
                payinfo.append("M");
            }

            // 如果不是最后一组, 则计入"|"
            if (i != child.size() - 1) {
                payinfo.append("|");
            }
        }

        return payinfo.toString();
    }

    /** 账户余额支付 */
    void startBalancePay(String response) {
        // Expects the verify reply to carry pid and sign; if either is empty, the server's
        // error_msg is shown instead.
        JSONObject balanceObj = JSON.parseObject(response);
        final String pid = balanceObj.getString("pid");
        final String sign = balanceObj.getString("sign");
        if (StringUtils.isEmpty(pid) || StringUtils.isEmpty(sign)) {
            ToastUtil.show(context,
                    balanceObj.getString("error_msg"));
            return;
        }
        Bundle balanceBundle = new Bundle();
        CaBalancePayParam param = new CaBalancePayParam();
        // The pay dialog receives the amount, the notifyUrl found by verifyPassword and the
        // business receiver name, which it needs to report the result back.
        param.Amount = model.BTCUMode.CashierTotalPayPrice;
        param.NotifyUrl = this.notifyUrl;
        param.OrderNo = model.CTBModel.OrderNo;
        param.Pid = pid;
        param.Sign = sign;
        param.UName = model.BTCModel.UName;
        param.NotifyReceive = model.BTCModel.BuinessReceiveName;
        balanceBundle.putSerializable("model", param);
        balanceBundle.putString("orderNo", model.CTBModel.OrderNo);
        balanceBundle.putString("orderPrice", InsuranceUtils.handlePrice(""
                + model.BTCUMode.CashierTotalPayPrice));
        // Unboxes the balance stored by AccountQueryCallback.
        balanceBundle.putDouble("AccountBalance",accountBalance);

        balanceBundle.putSerializable("CaOrderAndPayModel", model);

        Intent intent = new Intent();
        intent.setClass(context, NaPayDialogActivity.class);
        intent.putExtras(balanceBundle);
        context.startActivity(intent);
    }

    /** 调起易联支付 */
    void startYilianPay(String response) {
        try {
            // The local receiver is registered before the plugin starts, and both early exits
            // below unregister it again.
            initYilianReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cashier.yilian");
            intentFilter
                    .addCategory(Intent.CATEGORY_DEFAULT);
            LocalBroadcastManager.getInstance(context).registerReceiver(yilianReceiver, intentFilter);
            JSONObject object = JSON.parseObject(response);
            String payUrl = object.getString("pay_url");
            // pay_url arrives URL-encoded; an empty value is passed through as it is and then
            // rejected below.
            String param = StringUtils.isEmpty(payUrl) ? payUrl : URLDecoder.decode(payUrl, "UTF-8");
            if (StringUtils.isEmpty(param)) {

                String[] error_msg_arr = object.getString("error_msg").split("\\|");// error_msg 用"|"分割, 出错信息在error_msg_arr[1]
                if (error_msg_arr.length >= 2) {
                    ToastUtil.show(context,error_msg_arr[1]);
				}else {
                    ToastUtil.show(context,"pay_url不可为空");
				}
                unregisterYilianReceiver();

                return;
            }

            Intent yIntent = new Intent(context,
                    BrinetecPluginLoadingActivity.class);
            // The plugin is given the same action the local receiver listens for.
            yIntent.putExtra("Broadcast", "com.cashier.yilian");
            // 交易环境
            yIntent.putExtra("Environment", "01");
            yIntent.putExtra("upPay.Req", param);
            context.startActivity(yIntent);
        } catch (Exception e) {
            e.printStackTrace();
            unregisterYilianReceiver();
        }
    }

    private void unregisterYilianReceiver() {
        // The null check and reset let this be called more than once.
        if (yilianReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(yilianReceiver);
            yilianReceiver = null;
        }
    }

    /** 处理支付结果 */
    void handlePayResponse(Context context, String response, CaOrderAndPayModel model) {
        Intent resultIntent = new Intent();
        JSONObject payobj = JSON.parseObject(response);
        // A pay_url equal to the empty string marks a failure, sorted by error_msg. BUYER_NO_PWD
        // opens account security with is_exist T, BUYER_ACCOUNT_NOT_EXIST opens it with F, and any
        // other message is shown as it is.
        if ("".equals(payobj.getString("pay_url"))) {// 返回异常
            // 未开通账户
            if (payobj.getString("error_msg").contains("BUYER_NO_PWD")) {
                ToastUtil.show(context,"您还未设置密码！");
                Bundle resultBundle = new Bundle();
                resultBundle.putString("is_exist", "T");
                resultIntent.putExtras(resultBundle);
                resultIntent.putExtras(resultBundle);
                resultIntent.setClass(this.context, NaAccountSecurityActivity.class);
                context.startActivity(resultIntent);
            }
            // 账户不存在
            else if (payobj.getString("error_msg").contains(
                    "BUYER_ACCOUNT_NOT_EXIST")) {
                ToastUtil.show(context,"您还未开通账户！");
                Bundle resultBundle = new Bundle();
                resultBundle.putString("is_exist", "F");
                resultIntent.putExtras(resultBundle);
                resultIntent.setClass(this.context, NaAccountSecurityActivity.class);
                context.startActivity(resultIntent);
            }
            // 其他原因造成的失败
            else {
                ToastUtil.show(context,payobj.getString("error_msg"));
            }
            return;
        }
        Bundle payBundle = new Bundle();
        String payurl = payobj.getString("pay_url");
        if (StringUtils.isEmpty(payurl)) {
            String[] error_msg_arr = payobj.getString("error_msg").split("\\|");// error_msg 用"|"分割, 出错信息在error_msg_arr[1]
            if (error_msg_arr.length >= 2) {
                ToastUtil.show(this.context,error_msg_arr[1]);
            }else {
                ToastUtil.show(this.context,"pay_url不可为空");
            }

            return;
        }
        String[] vars = payurl.split("\\^");
        if (vars.length >= 3) {//取值会报错
            payBundle.putString("payId", vars[0]);
            payBundle.putString("sign", vars[2]);
            payBundle.putString("pid", vars[1]);
            payBundle.putSerializable("CaOrderAndPayModel", model);

            payBundle.putString("orderNo", model.CTBModel.OrderNo);
            payBundle.putString("orderPrice", InsuranceUtils.handlePrice(""
                    + model.BTCUMode.CashierTotalPayPrice));
            resultIntent.setClass(this.context,
                    NaPayDialogActivity.class);
            resultIntent.putExtras(payBundle);
            context.startActivity(resultIntent);
        }
    }

    /** 检查支付账户 */
    private void checkAccount() {
        JSONObject accountObj = new JSONObject();
        accountObj.put("account_id", model.BTCModel.UName);
        // The account is looked up by the platform user name, and AccountQueryCallback continues
        // the flow from its reply.
        PayHelper.request(context, accountObj.toJSONString(),
                PayUrls.accountInfoAction,
                new AccountQueryCallback(this));
    }

    /** 验证账户密码 */
    void verifyPassword(Context context) {
        // payType is set here because the balance route never passes through requestPayUrl.
        payType = model.CTBModel.PayType;
        final JSONObject params = new JSONObject();
        params.put("business_id", model.BTCModel.BuinessId);
        params.put("pay_type_id", payType);
        params.put("plat_no", model.BTCModel.UName);
        params.put("out_trade_no", model.CTBModel.OrderNo);
        params.put("amount", InsuranceUtils.handlePrice(""
                + model.BTCUMode.CashierTotalPayPrice));

        ArrayList<NaInnerPayInfo> info = model.BTCModel.CashierPayTypeList;

        //得到notifyurl, 通过类型pay_type_id和notify_url参数
        for (int i = 0; i < info.size(); i++) {
            // Unlike buildPayInfo, only the outer part of the notify address is used, so a^x|b^y
            // gives a. If no entry matches, notifyUrl keeps its earlier value.
            if (info.get(i).PayTypeId.equals(model.CTBModel.PayType)) {
                String notify = info.get(i).NotifyUrl;
                // 通知地址
                if (!StringUtils.isEmpty(notify)) {

                    String[] arys = notify.split("\\|");

                    String firstNotify = arys[0];

                    String outer[] = firstNotify.split("\\^");

                    notifyUrl = outer[0];
                    break;
                }
            }
        }

        params.put("notify_url", notifyUrl);

        String queryStr = CashierUtils.buildSortedQuery(params);

        try {
            if (StringUtils.isEmpty(model.BTCModel.SecurityCode)) {
                ToastUtil.show(this.context,"安全码不可为空");
                return;
            }
            String key = new String(RsaUtil
                .decrypt(Base64Decoder.decodeBase64(model.BTCModel.SecurityCode)), "UTF-8");
            // Signed the same way as requestPayUrl: the sorted query plus the decrypted
            // SecurityCode key goes through PasswordCrypt, and the result is added as signContent
            // afterwards.
            queryStr = PasswordCrypt.encrypt(queryStr + key);
            params.put("signContent", queryStr);
        } catch (Exception e) {
            ToastUtil.show(this.context,"签名失败");
            e.printStackTrace();
            return;
        }

        CashierHelper.request(this.context,
                params.toJSONString(),
                "verify_psw_sign",
                new VerifyPasswordCallback(this));
    }

    /** 构建默认支付方式参数: depart_id和cardinfo */
    private static String buildCardInfo(CaOrderAndPayModel model) {
        // Produces isFirst^name^idNumber^cardNo^phone^isUpdatePhone. Name, id number and card
        // number are DES-encrypted and Base64-encoded, while the phone is sent as it is. Empty
        // fields become empty strings so the field positions stay fixed.
        StringBuffer cardinfo = new StringBuffer();

        try {
            String cardName = model.BTCUMode.CaYLSModel.Name;
            if (!StringUtils.isEmpty(cardName)) {
                cardName = Base64Decoder.encodeBase64(DesUtil
                        .encrypt(cardName, "DES_KEY_"));
            } else {
                cardName = "";
            }

            String idNum = model.BTCUMode.CaYLSModel.IdCardNum;
            if (!StringUtils.isEmpty(idNum)) {
                idNum = Base64Decoder.encodeBase64(DesUtil.encrypt(
                        idNum, "DES_KEY_"));
            } else {
                idNum = "";
            }
            String cardNo = model.BTCUMode.CaYLSModel.CardNo;
            if (!StringUtils.isEmpty(cardNo)) {
                cardNo = Base64Decoder.encodeBase64(DesUtil.encrypt(
                        cardNo, "DES_KEY_"));
            } else {
                cardNo = "";
            }
            String phoneNo = model.BTCUMode.CaYLSModel.CardPhone;
            if (StringUtils.isEmpty(phoneNo)) {
                phoneNo = "";
            }
            cardinfo.append(model.BTCUMode.CaYLSModel.isFirst).append("^")
                    .append(cardName).append("^").append(idNum).append("^")
                    .append(cardNo).append("^").append(phoneNo).append("^")
                    .append(model.BTCUMode.CaYLSModel.isUpdatePhone);
        } catch (Exception e) {
            // Any failure, including a missing card model, returns null, which buildPayParams
            // reports as missing card details.
            e.printStackTrace();
            return null;
        }
        return cardinfo.toString();
    }

    private void initCheckReceiver() {
        checkOrderReceiver = new CheckOrderReceiver(this);
    }
    private void initYilianReceiver() {
        yilianReceiver = new PayResultReceiver(this);
    }

    /** 检查订单成功后按支付类型分发支付 */
    void dispatchPay(CaOrderAndPayModel model) {
        // Called by CheckOrderReceiver when both sides have succeeded and the check came second;
        // it repeats the callbacks' price check, then routes on payType using the stored
        // payUrlResult.
        CashierHelper.dismissProgressAndCancel();
        if (this.model.BTCUMode.CashierTotalPayPrice != this.model.BTCUMode.TotalPayPrice) {
            ToastUtil.show(context, "预支付价格不正确，请重新创单！");

            // On a price mismatch, the business receiver named in the model gets a PayResult JSON
            // with the order number, the cashier price and result 2222, and the cashier is closed.
            Intent intent = new Intent(this.model.BTCModel.BuinessReceiveName);
            JSONObject result = new JSONObject();
            result.put("orderNo", this.model.CTBModel.OrderNo);
            result.put("orderPrice", this.model.BTCUMode.CashierTotalPayPrice);
            result.put("result", "2222");
            intent.putExtra("PayResult", result.toJSONString());
            context.sendBroadcast(intent);
            // 销毁CaExitCashierUtil
            CaExitCashierUtil.getInstance().exitApp();
        }

        else if ("QsPay_DirectInnerPay|QSPay_DirectMerage|QsPay_NoPswSingle|QsPay_DirectExternal|QsPay_NoPswInnerPay|QsPay_NoPswExternal"
                .indexOf(payType) != -1) {
            // Here model is the one carried by the check broadcast; its PayOrRecharge tells
            // whether payUrlResult holds the verify reply (balance route) or the pay-url reply.
            if (model.BTCUMode.PayOrRecharge == 2) {
                // 余额支付
                startBalancePay(payUrlResult);
            } else {
                // 不是余额支付走这个方法
                handlePayResponse(context, payUrlResult, model);
            }

        }
        // 易联支付
        else if (payType
                .equals("YiLianPay_SDK")) {
            startYilianPay(payUrlResult);
        }
    }
}
