/*
 * Runs a cashier payment after an order is created. checkOrderResult registers a receiver for the
 * order-check broadcast. It then either fetches the account balance and requests a password sign
 * (PayOrRecharge == 2), or sends a signed pre-pay request directly. Two async results must both
 * succeed before payment goes on: the request callback sets mIsCashiserPrePay and the check-order
 * broadcast sets mIsCheckOrder. Whichever arrives second, with both at 2, routes the stored
 * response. Balance-type pay types open NaPayDialogActivity; YiLianPay_SDK launches the plugin
 * activity, whose result comes back on a local broadcast.
 */
package com.na517.cashier.util;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.CaCheckOrderPay;
import com.na517.cashier.model.CaBalancePayParam;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.model.CaOrderInfoModel;
import com.na517.cashier.net.CaResponseCallback;
import com.na517.cashier.net.CaStringRequest;
import com.na517.pay.activity.NaAccountSecurityActivity;
import com.na517.pay.activity.NaPayDialogActivity;
import com.na517.pay.crypto.Base64Decoder;
import com.na517.cashier.payment.DesUtil;
import com.na517.pay.model.NaInnerPayInfo;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.util.crypt.Base64Encoder;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;
import com.na517.util.crypt.MD5;
import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 支付宝，银联支付，易联支付，帐户余额支付,分支付宝和银联与易联
 */
public class CaPrePayUtil implements CaCheckOrderPay {
	/**
	 * Used both as the local broadcast filter action and as the "Broadcast" extra handed to the
	 * plugin, so the plugin's reply matches this receiver's filter.
	 */
	private static final String BROADCAST_PAY_END = "com.cashier.yilian";// 易联broadcast
	/**
	 * Action of the context-wide broadcast that carries the order check result in its "btcumodel"
	 * extra.
	 */
	private static final String CHECK_ORDER_RESULT = "com.cashier.check.order";
	/**
	 * Registered through LocalBroadcastManager in handleYiLian and unregistered after the first
	 * matching broadcast, on an empty pay_url, or on an exception.
	 */
	private BroadcastReceiver mBrinetecPayBroadcastReceiver;// 易联支付
	/**
	 * Registered on mContext in checkOrderResult and unregistered after its first matching
	 * broadcast, or at once if checkOrderResult throws.
	 */
	private BroadcastReceiver mCheckOrderReceive;
	private Context mContext;
	private CaOrderAndPayModel mCashierPayResult;
	private String mPayType;// 支付方式ID
	/**
	 * 0 = no response yet, 1 = request failed, 2 = succeeded; set by the pre-pay callback or the
	 * password-sign callback, whichever path ran.
	 */
	private int mIsCashiserPrePay = 0;// 预支付是否完成
	/**
	 * Same 0/1/2 encoding as mIsCashiserPrePay, set by the check-order receiver; a code other than
	 * empty, 0001 or 0000 leaves it unchanged.
	 */
	private int mIsCheckOrder = 0;// 二次支付是否完成
	/**
	 * Raw response body kept so the check-order receiver can route it in handleResult if it
	 * arrives after the request.
	 */
	private String mPayResultData;// 支付返回结果
	/**
	 * Filled by handleVerifyPwd and reused in entryVerifyPwd as the pay parameter's NotifyUrl.
	 */
	private String mNotifyUrl = "";// 异步通知地址
	private Double mAccountBalance;// 账户余额

	@Override
	public void checkOrderResult(Context context, CaOrderAndPayModel model) {
		// Context and model are stored in fields because every later callback and receiver reads
		// them instead of taking parameters.
		mContext = context;
		try {
			mCashierPayResult = model;
			//注册二次支付的广播
			initCheckOrderResult();
			// The receiver is registered before either request is sent.
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(CHECK_ORDER_RESULT);
			mContext.registerReceiver(mCheckOrderReceive, mIntentFilter);
			// PayOrRecharge 2 takes the balance path (balance lookup, then password sign); any
			// other value goes straight to the pre-pay request.
			if (model.BTCUMode.PayOrRecharge == 2) {
				veriAccountBalance();//账户余额支付前获取余额
			} else {
				prePayBalanceRequest();//非余额支付直接预支付
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showMessage(mContext, "支付失败");
			// On any exception the check-order receiver is removed so it does not stay registered
			// after the failed start.
			if (mCheckOrderReceive != null) {
				mContext.unregisterReceiver(mCheckOrderReceive);
				mCheckOrderReceive = null;
			}
		}
	}
	/**
	 * 账户余额验证
	 */
	private void veriAccountBalance() {
		JSONObject jsonParam = new JSONObject();
		// The account is looked up by UName, the same value sent as plat_no in the payment
		// requests.
		jsonParam.put("account_id", mCashierPayResult.BTCModel.UName);
		NaStringRequest.startRequest(mContext, jsonParam.toJSONString(), NaUrlPath.GET_ACCOUNT_INFO, new NaResponseCallback() {

			@Override
			public void onSuccess(String result) {

				NaStringRequest.closeLoadingDialog();
				JSONObject jsonReault = JSONObject.parseObject(result);
				// The balance is read before is_exist and is used by both branches below.
				mAccountBalance = jsonReault.getDouble("balance_amount");
				// 获得要保存的标识（标识是否开通账户）
				String is_exist = jsonReault.getString("is_exist");
				// 如果开通账户
				if ("True".equals(is_exist)) {
					// Balance covering the cashier total goes on to the password-sign request;
					// e.g. balance 500.0 and total 320.0 calls handleVerifyPwd, while balance
					// 200.0 opens the pay dialog with the balance and model instead.
					if (mAccountBalance >= mCashierPayResult.BTCUMode.CashierTotalPayPrice) {
						handleVerifyPwd(mContext);
					} else {
						Bundle bundle = new Bundle();
						bundle.putDouble("AccountBalance", mAccountBalance);
						bundle.putSerializable("CaOrderAndPayModel", mCashierPayResult);
						Intent intent = new Intent();
						intent.setClass(mContext, NaPayDialogActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				} else {
					// No account opened: shows a toast and opens the account security screen with
					// is_exist "T".
					ToastUtil.showMessage(mContext, "您还未开通账户！");

					Bundle bundle = new Bundle();
					bundle.putString("is_exist", "T");
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.putExtras(bundle);
					intent.setClass(mContext, NaAccountSecurityActivity.class);
					mContext.startActivity(intent);
				}

			}

			@Override
			public void onLoading(Dialog view) {
				NaStringRequest.showLoadingDialog(R.string.loading);
			}

			@Override
			public void onError(String errorStr) {
				NaStringRequest.closeLoadingDialog();
				ToastUtil.showMessage(mContext, errorStr);
			}
		});
	}
	/**
	 * 预支付
	 * @throws Exception
	 */
	private void prePayBalanceRequest() throws Exception {
		// mPayType is kept in a field because both the callback below and handleResult route on it
		// later.
		mPayType = mCashierPayResult.CTBModel.PayType;
		JSONObject paramJson = createPrePayData();
		// A null result means createPrePayData already showed the reason as a toast, so no request
		// is sent.
		if (paramJson != null) {
			LogUtils.d("PM", "支付参数1：  " + mPayType);
			// The signature is MD5 of the sorted parameter string followed by the decrypted
			// security code; signContent is added after sorting, so it is not part of its own
			// input.
			String sortResult = ToolsUtil.sortParam(paramJson);// 排序
			try {
				if (StringUtils.isEmpty(mCashierPayResult.BTCModel.SecurityCode)) {
					ToastUtil.showMessage(mContext, "安全码不可为空");
					return;
				}
				// SecurityCode is Base64 text of RSA ciphertext; it is decoded, decrypted with the
				// private key and read as UTF-8.
				String securityCode = new String(CaRsaUtil.decryptByPrivateKey(Base64Encoder.decode(mCashierPayResult.BTCModel.SecurityCode)), "UTF-8");// 解密
				String signContent = MD5.GetMD5Code(sortResult + securityCode);
				paramJson.put("signContent", signContent);
			} catch (Exception e) {
				ToastUtil.showMessage(mContext, "签名失败");
				e.printStackTrace();
				return;
			}
			LogUtils.d("PM", "支付参数2：  " + paramJson.keySet());
			CaStringRequest.startRequest(mContext, paramJson.toString(), "pay_url_get", new CaResponseCallback() {

				@Override
				public void onSuccess(String result) {
					mIsCashiserPrePay = 2;
					mPayResultData = result;
					// Continues only if the order check has already succeeded; otherwise the
					// check-order receiver calls handleResult when its 0000 result arrives.
					if (mIsCheckOrder == 2) {
						CaStringRequest.closeLoadingDialog();

						// Mismatch between cashier total and order total: the business receiver
						// gets result 2222 with order number and cashier price, then the cashier
						// exits.
						if (mCashierPayResult.BTCUMode.CashierTotalPayPrice != mCashierPayResult.BTCUMode.TotalPayPrice) {// 二次校验
							ToastUtil.showMessage(mContext, "预支付价格不正确，请重新创单！");

							Intent buinessIntent = new Intent(mCashierPayResult.BTCModel.BuinessReceiveName);
							JSONObject obj = new JSONObject();
							obj.put("orderNo", mCashierPayResult.CTBModel.OrderNo);
							obj.put("orderPrice", mCashierPayResult.BTCUMode.CashierTotalPayPrice);
							// 2222为第二次支付失败
							obj.put("result", "2222");
							buinessIntent.putExtra("PayResult", obj.toJSONString());
							mContext.sendBroadcast(buinessIntent);
							CaExitCashierUtil.getInstance().exitApp();
						} else {
							// 余额支付
							if ("QsPay_DirectInnerPay|QSPay_DirectMerage|QsPay_NoPswSingle|QsPay_DirectExternal|QsPay_NoPswInnerPay|QsPay_NoPswExternal".indexOf(mPayType) != -1) {

								handleBalanceResult(mContext, result, mCashierPayResult);
							}
							// 易联
							else if (mPayType.equals("YiLianPay_SDK")) {
								handleYiLian(mPayResultData);
							} else if (mPayType.equals("YiLianPay_SDK")) {
								handleYiLian(mPayResultData);
							}
						}

					}
				}

				@Override
				public void onLoading(Dialog view) {
					CaStringRequest.showLoadingDialog(R.string.loading);
				}

				@Override
				public void onError(String errorStr) {
					ToastUtil.showMessage(mContext, errorStr);
					// Failure is recorded so a later failed check result does not close the
					// loading dialog a second time.
					mIsCashiserPrePay = 1;
					// The dialog is closed by whichever failure comes first: if the check already
					// failed (1), its receiver closed it.
					if (mIsCheckOrder != 1) {
						CaStringRequest.closeLoadingDialog();
					}
				}
			});
		}
	}
	/**
	 * 封装支付所需参数
	 * @return
	 * @throws Exception
	 */
	private JSONObject createPrePayData() throws Exception {
		// Each validation failure shows a toast and returns null, which prePayBalanceRequest
		// treats as "do not send".
		JSONObject paramJson = new JSONObject();
		if (StringUtils.isEmpty(mCashierPayResult.BTCModel.BuinessId)) {
			ToastUtil.showMessage(mContext, "BuinessId获取失败");
			return null;
		} else {
			paramJson.put("business_id", mCashierPayResult.BTCModel.BuinessId);
		}
		paramJson.put("pay_type_id", mCashierPayResult.CTBModel.PayType);
		String imei = PhoneUtils.getDeviceUniqueID(mContext);
		if (!StringUtils.isEmpty(imei)) {
			// The device ID is sent without its first character.
			paramJson.put("IMEI", imei.substring(1));
		}
		String orderInfo = getOrderInfo(mCashierPayResult);
		if (orderInfo != null) {
			paramJson.put("pay_info", orderInfo);
		}
		// Prices are turned into strings and formatted by InsuranceUtils.handlePrice before
		// sending.
		paramJson.put("total_fee", InsuranceUtils.handlePrice(mCashierPayResult.BTCUMode.CashierTotalPayPrice + ""));
		paramJson.put("trade_fee", InsuranceUtils.handlePrice(mCashierPayResult.BTCUMode.TradePrice + ""));
		String mac = PhoneUtils.getLocalMacAddress(mContext);
		if (!StringUtils.isEmpty(mac)) {
			paramJson.put("mac", PhoneUtils.getLocalMacAddress(mContext));
		}
		if (!StringUtils.isEmpty(mCashierPayResult.BTCUMode.CurrentCity)) {
			paramJson.put("binging_place", mCashierPayResult.BTCUMode.CurrentCity);
		}
		String phoneNo = PhoneUtils.getPhoneNumber();
		if (!StringUtils.isEmpty(phoneNo)) {
			paramJson.put("phone_no", phoneNo);
		}
		if (!StringUtils.isEmpty(mCashierPayResult.BTCModel.Subject)) {
			paramJson.put("subject", mCashierPayResult.BTCModel.Subject);
		} else {
			paramJson.put("subject", "机票");
		}
		if (mCashierPayResult.BTCModel.remark == null) {
			paramJson.put("remark", "");
		} else {
			paramJson.put("remark", mCashierPayResult.BTCModel.remark);
		}
		// Coordinates are sent only when at least one of them is nonzero; 0/0 is treated as "no
		// location".
		if (mCashierPayResult.BTCUMode.Longitude != 0 || mCashierPayResult.BTCUMode.Latutide != 0) {
			paramJson.put("longitude", mCashierPayResult.BTCUMode.Longitude);
			paramJson.put("latitude", mCashierPayResult.BTCUMode.Latutide);
		}
		paramJson.put("plat_no", mCashierPayResult.BTCModel.UName);// 添加帐户ID
		// YiLianPay_SDK also needs a DES-encrypted, Base64 depart_id and the card_info string; if
		// either is empty or fails, the whole parameter set is rejected.
		if ("YiLianPay_SDK".equals(mCashierPayResult.CTBModel.PayType)) {
			if (!StringUtils.isEmpty(mCashierPayResult.BTCModel.DeptId)) {
				paramJson.put("depart_id", Base64Encoder.encode(DesUtil.encrypt(mCashierPayResult.BTCModel.DeptId, "YOUR_KEY")));
			} else {
				ToastUtil.showMessage(mContext, "DepId获取失败");
				return null;
			}
			String cardInfo = getCardInfo(mCashierPayResult);
			if (cardInfo == null) {
				ToastUtil.showMessage(mContext, "银行卡信息获取失败");
				return null;
			}
			paramJson.put("card_info", cardInfo);
		}
		// 支付时由Recharge判断是否传入IsPay字段
		if (mCashierPayResult.BTCModel.BuinessType != 3) {
			// Unless BuinessType is 3, is_pay is taken from the pay-type entry whose PayTypeId
			// equals the chosen PayType; if several match, the last one wins.
			for (int i = 0; i < mCashierPayResult.BTCModel.CashierPayTypeList.size(); i++) {
				if (mCashierPayResult.CTBModel.PayType.equals(mCashierPayResult.BTCModel.CashierPayTypeList.get(i).PayTypeId)) {
					paramJson.put("is_pay", mCashierPayResult.BTCModel.CashierPayTypeList.get(i).PayOrRecharge);
				}
				paramJson.put("trade_fee", InsuranceUtils.handlePrice(mCashierPayResult.BTCUMode.TradePrice + ""));
			}
		}
		return paramJson;
	}


	/**
	 * Builds "isFirst^name^idCardNum^cardNo^cardPhone^isUpdatePhone". Name, ID and card number are
	 * DES-encrypted then Base64-encoded, and the phone is sent plain. Empty fields become empty
	 * strings, e.g. no phone gives "...^cardNo^^isUpdatePhone". Any exception returns null.
	 */
	private String getCardInfo(CaOrderAndPayModel model) {
		StringBuffer resBuffer = new StringBuffer();
		try {
			String name = model.BTCUMode.CaYLSModel.Name;
			if (!StringUtils.isEmpty(name)) {
				name = Base64Decoder.encodeBase64(DesUtil.encrypt(name, "YOUR_KEY"));
			} else {
				name = "";
			}
			String idCardNum = model.BTCUMode.CaYLSModel.IdCardNum;
			if (!StringUtils.isEmpty(idCardNum)) {
				idCardNum = Base64Decoder.encodeBase64(DesUtil.encrypt(idCardNum, "YOUR_KEY"));
			} else {
				idCardNum = "";
			}
			String cardNo = model.BTCUMode.CaYLSModel.CardNo;
			if (!StringUtils.isEmpty(cardNo)) {
				cardNo = Base64Decoder.encodeBase64(DesUtil.encrypt(cardNo, "YOUR_KEY"));
			} else {
				cardNo = "";
			}
			String cardPhone = model.BTCUMode.CaYLSModel.CardPhone;
			if (StringUtils.isEmpty(cardPhone)) {
				cardPhone = "";
			}
			resBuffer.append(model.BTCUMode.CaYLSModel.isFirst).append("^").append(name).append("^").append(idCardNum).append("^").append(cardNo).append("^").append(cardPhone).append("^").append(model.BTCUMode.CaYLSModel.isUpdatePhone);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resBuffer.toString();
	}

	/**
	 * Joins all orders with "|", each written as OrderNo^SubBuinessType^OrderPrice^notifyUrl^^
	 * plus "M" for the primary trade. E.g. order "A1", type "T", inner URL "a", primary gives
	 * "A1^T^" + price + "^a^^M". Returns null, after a toast, on any invalid field.
	 */
	private String getOrderInfo(CaOrderAndPayModel model) {
		StringBuffer orderInfo = new StringBuffer();
		ArrayList<CaOrderInfoModel> orderList = model.BTCModel.OrderInfoList;
		String innerNotifyUrl = "";
		String outNotifyUrl = "";
		ArrayList<NaInnerPayInfo> payTypeList = model.BTCModel.CashierPayTypeList;
		// NotifyUrl has the form inner|outer, each part ^-separated with the URL first; "a^x|b^y"
		// gives inner "a" and outer "b", and a value with no "|" leaves outer empty.
		for (int i = 0; i < payTypeList.size(); i++) {
			if (payTypeList.get(i).PayTypeId.equals(model.CTBModel.PayType)) {
				String notifyStr = payTypeList.get(i).NotifyUrl;
				if (!StringUtils.isEmpty(notifyStr)) {
					String[] innerAndOuter = notifyStr.split("\\|");
					String[] innerStr = innerAndOuter[0].split("\\^");
					String[] outStr = (innerAndOuter.length > 1 ? innerAndOuter[1] : "").split("\\^");
					innerNotifyUrl = innerStr[0];
					outNotifyUrl = outStr[0];
					break;
				}
			}
		}
		// At least one of the two notify URLs must be present, even though each order later needs
		// only the one its pay kind selects.
		if (StringUtils.isEmpty(innerNotifyUrl) && StringUtils.isEmpty(outNotifyUrl)) {
			ToastUtil.showMessage(mContext, "通知地址不可为空！");
			return null;
		}
		for (int i = 0; i < orderList.size(); i++) {
			if (StringUtils.isEmpty(orderList.get(i).OrderNo)) {
				ToastUtil.showMessage(mContext, "订单号不可为空");
				return null;
			}
			orderInfo.append(orderList.get(i).OrderNo).append("^");
			if (StringUtils.isEmpty(orderList.get(i).SubBuinessType)) {
				ToastUtil.showMessage(mContext, "SubBuinessType-子业务类型不可为空");
				return null;
			}
			orderInfo.append(orderList.get(i).SubBuinessType).append("^");
			orderInfo.append(orderList.get(i).OrderPrice).append("^");
			// OuterOrInnerPay 1 takes the inner URL and 2 the outer one; any other value rejects
			// the whole order list.
			if (orderList.get(i).OuterOrInnerPay == 1) {
				orderInfo.append(innerNotifyUrl).append("^");
			} else if (orderList.get(i).OuterOrInnerPay == 2) {
				orderInfo.append(outNotifyUrl).append("^");
			} else {
				ToastUtil.showMessage(mContext, "交易类型不可为" + orderList.get(i).OuterOrInnerPay);
				return null;
			}
			// The extra "^" leaves an empty field between the URL and the primary marker.
			orderInfo.append("^");
			if (orderList.get(i).IsPrimaryTrade == 1) {
				orderInfo.append("M");
			}
			// No separator follows the last order.
			if (i != orderList.size() - 1) {
				orderInfo.append("|");
			}
		}
		return orderInfo.toString();
	}

	/**
	 * 处理余额支付
	 * 
	 * @param context
	 * @param result
	 * @param param
	 */
	private void handleBalanceResult(Context context, String result, CaOrderAndPayModel param) {
		Intent intent = new Intent();

		JSONObject obj = JSON.parseObject(result);

		// A pay_url missing from the response also enters this branch, because getString returns
		// null there and the empty check below then shows the error message.
		if (!"".equals(obj.getString("pay_url"))) {

			Bundle bundle = new Bundle();
			String payUrl = obj.getString("pay_url");
			if (StringUtils.isEmpty(payUrl)) {
				// error_msg is read as code|text, and only the text after the first "|" is shown.
				String[] msgs = obj.getString("error_msg").split("\\|");
				if (msgs.length >= 2) {
					ToastUtil.showMessage(mContext, msgs[1]);
				} else {
					ToastUtil.showMessage(mContext, "pay_url不可为空");
				}
			} else {
				// pay_url is payId^pid^sign; with fewer than three parts nothing is opened and no
				// message is shown.
				String[] array = payUrl.split("\\^");
				if (array.length >= 3) {
					bundle.putString("payId", array[0]);
					bundle.putString("sign", array[2]);
					bundle.putString("pid", array[1]);
					bundle.putSerializable("CaOrderAndPayModel", param);
					bundle.putString("orderNo", param.CTBModel.OrderNo);
					bundle.putString("orderPrice", InsuranceUtils.handlePrice(param.BTCUMode.CashierTotalPayPrice + ""));
					intent.setClass(mContext, NaPayDialogActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		} else {

			// An exactly empty pay_url means the server refused: BUYER_NO_PWD opens account
			// security with is_exist "T", BUYER_ACCOUNT_NOT_EXIST with "F", and anything else
			// shows error_msg.
			if (obj.getString("error_msg").contains("BUYER_NO_PWD")) {
				ToastUtil.showMessage(context, "您还未设置密码！");

				Bundle bundle = new Bundle();
				bundle.putString("is_exist", "T");
				intent.putExtras(bundle);
				intent.putExtras(bundle);
				intent.setClass(mContext, NaAccountSecurityActivity.class);
				context.startActivity(intent);
			} else if (obj.getString("error_msg").contains("BUYER_ACCOUNT_NOT_EXIST")) {
				ToastUtil.showMessage(context, "您还未开通账户！");
				Bundle bundle = new Bundle();
				bundle.putString("is_exist", "F");
				intent.putExtras(bundle);
				intent.setClass(mContext, NaAccountSecurityActivity.class);
				context.startActivity(intent);
			} else {
				ToastUtil.showMessage(context, obj.getString("error_msg"));
			}
		}
	}

	private void initCheckOrderResult() {
		// The receiver is one-shot: after the first CHECK_ORDER_RESULT broadcast it unregisters
		// itself, whatever the result code.
		mCheckOrderReceive = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (CHECK_ORDER_RESULT.equals(action)) {
					CaOrderAndPayModel model = (CaOrderAndPayModel) intent.getSerializableExtra("btcumodel");
					// An empty code or 0001 means the check failed; the loading dialog is closed
					// unless the request already failed and closed it.
					if (StringUtils.isEmpty(model.BTCUMode.CheckOrderResult) || "0001".equals(model.BTCUMode.CheckOrderResult)) {
						mIsCheckOrder = 1;
						if (mIsCashiserPrePay != 1) {
							CaStringRequest.closeLoadingDialog();
						}
						if (!StringUtils.isEmpty(model.BTCUMode.CheckOrderErrorMsg)) {
							ToastUtil.showMessage(mContext, model.BTCUMode.CheckOrderErrorMsg);
						}
					} else if ("0000".equals(model.BTCUMode.CheckOrderResult)) {
						mIsCheckOrder = 2;
						// If the request already succeeded, the stored response is routed now;
						// otherwise the request callback does it when it sees mIsCheckOrder == 2.
						if (mIsCashiserPrePay == 2) {
							CaStringRequest.closeLoadingDialog();
							handleResult(model);
						}
					}
					if (mCheckOrderReceive != null) {
						mContext.unregisterReceiver(mCheckOrderReceive);
						mCheckOrderReceive = null;
					}
				}
			}
		};
	}

	/**
	 * 余额支付密码验证
	 */
	private void handleVerifyPwd(Context context) {
		// Password-sign path for balance payment; its callback uses the same flags as the pre-pay
		// request, so handleResult can route either response.
		mPayType = mCashierPayResult.CTBModel.PayType;
		JSONObject paramJson = new JSONObject();
		paramJson.put("business_id", mCashierPayResult.BTCModel.BuinessId);// 业务ID
		paramJson.put("pay_type_id", mPayType);
		paramJson.put("plat_no", mCashierPayResult.BTCModel.UName);// 添加帐户ID
		paramJson.put("out_trade_no", mCashierPayResult.CTBModel.OrderNo);
		paramJson.put("amount", InsuranceUtils.handlePrice(mCashierPayResult.BTCUMode.CashierTotalPayPrice + ""));
		ArrayList<NaInnerPayInfo> payTypeList = mCashierPayResult.BTCModel.CashierPayTypeList;
		// The first matching pay type with a non-empty NotifyUrl gives its inner URL, e.g.
		// "a^x|b^y" gives "a"; with no match, mNotifyUrl keeps its previous value.
		for (int i = 0; i < payTypeList.size(); i++) {
			if (payTypeList.get(i).PayTypeId.equals(mCashierPayResult.CTBModel.PayType)) {
				String notifyStr = payTypeList.get(i).NotifyUrl;
				if (!StringUtils.isEmpty(notifyStr)) {
					mNotifyUrl = notifyStr.split("\\|")[0].split("\\^")[0];
					break;
				}
			}
		}
		paramJson.put("notify_url", mNotifyUrl);
		// Signed the same way as the pre-pay request: MD5 of sorted params plus the decrypted
		// security code.
		String sortResult = ToolsUtil.sortParam(paramJson);// 排序
		try {
			if (StringUtils.isEmpty(mCashierPayResult.BTCModel.SecurityCode)) {
				ToastUtil.showMessage(mContext, "安全码不可为空");
				return;
			}
			String securityCode = new String(CaRsaUtil.decryptByPrivateKey(Base64Encoder.decode(mCashierPayResult.BTCModel.SecurityCode)), "UTF-8");// 解密
			String signContent = MD5.GetMD5Code(sortResult + securityCode);
			paramJson.put("signContent", signContent);
		} catch (Exception e) {
			ToastUtil.showMessage(mContext, "签名失败");
			e.printStackTrace();
			return;
		}
		CaStringRequest.startRequest(mContext, paramJson.toJSONString(), "verify_psw_sign", new CaResponseCallback() {

			@Override
			public void onSuccess(String result) {
				mIsCashiserPrePay = 2;
				mPayResultData = result;
				if (mIsCheckOrder == 2) {
					CaStringRequest.closeLoadingDialog();
					// The response must carry pid and sign, which entryVerifyPwd checks before
					// opening the pay dialog.
					entryVerifyPwd(result);
				}
			}

			@Override
			public void onLoading(Dialog view) {
				CaStringRequest.showLoadingDialog(R.string.car_logining);
			}

			@Override
			public void onError(String errorStr) {
				ToastUtil.showMessage(mContext, errorStr);
				mIsCashiserPrePay = 1;
				if (mIsCheckOrder != 1) {
					CaStringRequest.closeLoadingDialog();
				}
			}
		});
	}

	/**
	 * 初始化易联支付结果回调广播
	 */
	private void initBrinetecPayBroadcastReceiver() {
		// Handles the plugin's reply, a JSON string under "upPay.Rsp" in the broadcast extras.
		mBrinetecPayBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (BROADCAST_PAY_END.equals(action)) {
					Bundle bundle = intent.getExtras();
					String result = bundle.getString("upPay.Rsp");
					JSONObject resultObj = JSON.parseObject(result);
					// respCode 0000 exits the cashier and sends result 0000 to the business
					// receiver; W101 only logs; any other code shows a failure toast.
					if ("0000".equals(resultObj.getString("respCode"))) {
						ToastUtil.showMessage(mContext, "支付成功");
						CaExitCashierUtil.getInstance().exitApp();
						Intent buinessIntent = new Intent(mCashierPayResult.BTCModel.BuinessReceiveName);
						JSONObject obj = new JSONObject();
						obj.put("orderNo", mCashierPayResult.CTBModel.OrderNo);
						obj.put("orderPrice", mCashierPayResult.BTCUMode.CashierTotalPayPrice);
						obj.put("result", "0000");
						buinessIntent.putExtra("PayResult", obj.toJSONString());
						context.sendBroadcast(buinessIntent);
					} else if ("W101".equals(resultObj.getString("respCode"))) {
						LogUtils.d("");
					} else {
						ToastUtil.showMessage(mContext, "支付失败");
					}
					// One-shot: the receiver removes itself after the first matching reply.
					if (mBrinetecPayBroadcastReceiver != null) {
						LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBrinetecPayBroadcastReceiver);
						mBrinetecPayBroadcastReceiver = null;
					}
				}
			}
		};
	}

	private void handleYiLian(String result) {
		try {
			// The receiver is registered before the plugin is launched.
			initBrinetecPayBroadcastReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(BROADCAST_PAY_END);
			mIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mBrinetecPayBroadcastReceiver, mIntentFilter);
			JSONObject obj = JSON.parseObject(result);
			// pay_url is URL-decoded before use and passed unchanged to the plugin as "upPay.Req".
			String payUrl = URLDecoder.decode(obj.getString("pay_url"), "UTF-8");
			// An empty pay_url removes the receiver again and shows the text part of error_msg, as
			// in handleBalanceResult.
			if (StringUtils.isEmpty(payUrl)) {
				unregisterBrinetecPayReceiver();
				String[] msgs = obj.getString("error_msg").split("\\|");
				if (msgs.length >= 2) {
					ToastUtil.showMessage(mContext, msgs[1]);
				} else {
					ToastUtil.showMessage(mContext, "pay_url不可为空");
				}
			} else {
				Intent intent = new Intent(mContext, BrinetecPluginLoadingActivity.class);
				intent.putExtra("Broadcast", BROADCAST_PAY_END);
				intent.putExtra("Environment", "01");
				intent.putExtra("upPay.Req", payUrl);
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while parsing or launching removes the receiver so it does not stay
			// registered.
			unregisterBrinetecPayReceiver();
		}
	}

	private void unregisterBrinetecPayReceiver() {
		if (mBrinetecPayBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBrinetecPayBroadcastReceiver);
			mBrinetecPayBroadcastReceiver = null;
		}
	}

	/**
	 * 余额密码验证
	 * @param result
	 */
	private void entryVerifyPwd(String result) {
		// The password-sign response must hold both pid and sign; otherwise its error_msg is shown
		// as is.
		JSONObject obj = JSON.parseObject(result);
		String pid = obj.getString("pid");
		String sign = obj.getString("sign");
		if ((!StringUtils.isEmpty(pid)) && (!StringUtils.isEmpty(sign))) {
			Bundle bundle = new Bundle();
			// Collects what the pay dialog needs for balance payment: amount, notify URL from
			// handleVerifyPwd, order, pid, sign, account and business receiver.
			CaBalancePayParam payParam = new CaBalancePayParam();
			payParam.Amount = mCashierPayResult.BTCUMode.CashierTotalPayPrice;
			payParam.NotifyUrl = mNotifyUrl;
			payParam.OrderNo = mCashierPayResult.CTBModel.OrderNo;
			payParam.Pid = pid;
			payParam.Sign = sign;
			payParam.UName = mCashierPayResult.BTCModel.UName;
			payParam.NotifyReceive = mCashierPayResult.BTCModel.BuinessReceiveName;
			bundle.putSerializable("model", payParam);
			bundle.putString("orderNo", mCashierPayResult.CTBModel.OrderNo);
			bundle.putString("orderPrice", InsuranceUtils.handlePrice(mCashierPayResult.BTCUMode.CashierTotalPayPrice + ""));

			bundle.putDouble("AccountBalance", mAccountBalance);
			bundle.putSerializable("CaOrderAndPayModel", mCashierPayResult);
			Intent intent = new Intent();
			intent.setClass(mContext, NaPayDialogActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else {
			ToastUtil.showMessage(mContext, obj.getString("error_msg"));
		}
	}

	/**
	 * Called by the check-order receiver once both results are in. Price check and routing are the
	 * same as in the pre-pay callback, except that the broadcast model's PayOrRecharge picks the
	 * handler.
	 */
	private void handleResult(CaOrderAndPayModel model) {
		CaStringRequest.closeLoadingDialog();
		// Same price check as the pre-pay callback; a mismatch reports 2222 to the business
		// receiver and exits the cashier.
		if (mCashierPayResult.BTCUMode.CashierTotalPayPrice != mCashierPayResult.BTCUMode.TotalPayPrice) {// 二次校验
			ToastUtil.showMessage(mContext, "预支付价格不正确，请重新创单！");
			Intent buinessIntent = new Intent(mCashierPayResult.BTCModel.BuinessReceiveName);
			JSONObject obj = new JSONObject();
			obj.put("orderNo", mCashierPayResult.CTBModel.OrderNo);
			obj.put("orderPrice", mCashierPayResult.BTCUMode.CashierTotalPayPrice);
			// 2222为第二次支付失败
			obj.put("result", "2222");
			buinessIntent.putExtra("PayResult", obj.toJSONString());
			mContext.sendBroadcast(buinessIntent);
			CaExitCashierUtil.getInstance().exitApp();
		} else {
			// 余额支付
			if ("QsPay_DirectInnerPay|QSPay_DirectMerage|QsPay_NoPswSingle|QsPay_DirectExternal|QsPay_NoPswInnerPay|QsPay_NoPswExternal".indexOf(mPayType) != -1) {
				// PayOrRecharge 2 means the stored response came from the password-sign request
				// and goes to entryVerifyPwd; otherwise it is a pre-pay response for
				// handleBalanceResult.
				if (model.BTCUMode.PayOrRecharge == 2) {// 余额支付
					entryVerifyPwd(mPayResultData);
				} else {// 非余额+易联模式
					handleBalanceResult(mContext, mPayResultData, model);
				}
			}
			// 易联
			else if (mPayType.equals("YiLianPay_SDK")) {
				// For YiLianPay_SDK the stored pre-pay response carries the pay_url handed to the
				// plugin.
				handleYiLian(mPayResultData);
			}
		}
	}

}
