/*
 * Screen shown after a payment attempt did not complete. It lets the user ask the server whether
 * the order is now paid, or pick another payment type and pay again. onCreate reads a YiLianParam
 * from the intent and shows the pay-type rows it lists. A selection is remapped, sent as a
 * CheckOrder request and, on Result "0", passed to a per-channel helper that calls a payment
 * utility or starts the next screen. checkPayStatus overwrites payParam.PayType in the shared
 * mYiLianParam, so mInitPayType keeps the type first used for CheckPayResult.
 */
package com.na517.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.model.YiLianParam;
import com.na517.model.response.MPayInfo;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.ErrorMessages;
import com.na517.net.StringRequest;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AlipyPayUtil;
import com.na517.util.ConfigUtils;
import com.na517.util.TencentPayUtil;
import com.na517.util.ToastUtil;
import com.na517.view.PayTypeSelectView;

import java.util.ArrayList;

public class YiLianPayFailActivity extends BaseActivity implements

View.OnClickListener, PayTypeSelectView.OnSelectTypeListener {

	private PayTypeSelectView mPayTypeSelect;
	private Button mCheckResult;
	/**
	 * Order and payment data from the intent; each new selection overwrites its payParam.PayType,
	 * and the whole object is forwarded to the bank-card screens.
	 */
	YiLianParam mYiLianParam;
	/**
	 * Selected type after remapping 6 to 3 and 9 to 7; used for the price lookup and the dispatch
	 * in checkPayStatus.
	 */
	private int mPayType;
	/**
	 * Type used by the earlier attempt, captured in onCreate before any selection changes
	 * payParam; stays 0 when payParam is null.
	 */
	private int mInitPayType = 0;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.yi_lian_pay_fail);
		mTitleBar.setTitle("订单提交中");
		mPayTypeSelect = (PayTypeSelectView) findViewById(R.id.reselect_pay);
		mCheckResult = (Button) findViewById(R.id.pay_fail_check_result);
		// Expects the intent extras to carry a "YiLianParam" entry; it is dereferenced right away.
		mYiLianParam = (YiLianParam) getIntent().getExtras().getSerializable(
				"YiLianParam");
		ArrayList<MPayInfo> payListInfo = mYiLianParam.PayTypeList;
		int size = payListInfo.size();
		for (int i = 0; i < size; i++) {
			// 类型7同时显示类型9的选项
			if (payListInfo.get(i).PayType == 7) {
				mPayTypeSelect.setLayoutVisible(7, true);
				mPayTypeSelect.setLayoutVisible(9, true);
			} else {
				mPayTypeSelect.setLayoutVisible(payListInfo.get(i).PayType,
						true);
			}
		}
		
		mPayTypeSelect.setImageVisible();
		// Runs after the loop, so the row of the type already tried stays hidden even when
		// PayTypeList contains it.
		mPayTypeSelect.setLayoutVisible(mYiLianParam.payParam.PayType, false);
		mPayTypeSelect.setOnSelectedListener(this);
		mCheckResult.setOnClickListener(this);
		if(mYiLianParam.orderInfoResult.ReceiveAccountFlag == 0){
			// Row 5 is hidden whenever ReceiveAccountFlag is 0, whatever PayTypeList holds.
			mPayTypeSelect.setLayoutVisible(5, false);
		}
		if(mYiLianParam != null && mYiLianParam.payParam != null){
			mInitPayType = mYiLianParam.payParam.PayType;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setLoginBtnValue("客服");
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		// Handles the title-bar button that onResume relabels.
		qStartActivity(CustomerServiceActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_fail_check_result:
		    TotalUsaAgent.onClick(mContext, "316", null);//检查支付结果
			checkPayResult();
			break;
		}
	}

	/**
	 * 检查订单支付结果
	 */
	private void checkPayResult() {

		// Request body holds the user name ("default" when not logged in), the original pay type
		// and the order number.
		JSONObject obj = new JSONObject();
		if (ConfigUtils.isUserLogin(mContext)) {
			obj.put("UName", ConfigUtils.getUserName(mContext));
		} else {
			obj.put("UName", "default");
		}
		obj.put("PayType", mInitPayType);
		obj.put("OrderNo", mYiLianParam.payParam.OrderNo);
		StringRequest.start(mContext, obj.toJSONString(), "CheckPayResult",
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						StringRequest.closeLoadingDialog();
						JSONObject json = JSON.parseObject(result);

						// Result "1" means paid: order number, price and result 1 go to the result
						// screen, and this screen finishes so Back skips it. Any other value shows
						// the server's ErrorMsg.
						if ("1".equals(json.getString("Result"))) {
							Bundle bundle = new Bundle();
							bundle.putString("payOrder",
									mYiLianParam.payParam.OrderNo);
							bundle.putDouble("payPrice",
									mYiLianParam.priceMoney);
							bundle.putInt("result", 1);
							qStartActivity(PayResultActivity.class, bundle);
							YiLianPayFailActivity.this.finish();
						} else {
							ToastUtil.showMessage(mContext,
									json.getString("ErrorMsg"));
						}

					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);
					}

					@Override
					public void onError(NAError error) {
						// Errors only close the dialog; no message is shown.
						StringRequest.closeLoadingDialog();
					}
				});
	}

	@Override
	public void onSelected(int value) {
		// Maps alias rows to their base type before the server check, e.g. choosing 9 sends
		// PayType 7 and later reaches handleYiLianPay.
		mPayType = value;
		if(mPayType == 6){
			mPayType = 3;
		}else if(mPayType == 9){
			mPayType = 7;
		}
		checkPayStatus();
		// 统计所选支付类型
		getPayType(value);
	}
	
	
	private void getPayType(int value) {
		switch (value) {
		case 1:
		   TotalUsaAgent.onClick(mContext, "159", null);
		
			break;
		case 2:
		   TotalUsaAgent.onClick(mContext, "160", null);
		
			break;
		case 3:
		   TotalUsaAgent.onClick(mContext, "162", null);
			break;
		case 4:
		   TotalUsaAgent.onClick(mContext, "157", null);
			break;
		case 5:
		   TotalUsaAgent.onClick(mContext, "158", null);
			break;
		case 6:
		    TotalUsaAgent.onClick(mContext, "161", null);
			break;
		case 7:
		    TotalUsaAgent.onClick(mContext, "310", null);
			break;
		case 8:
		   TotalUsaAgent.onClick(mContext, "311", null);
			break;
		default:
			break;
		}
	}
	private void checkPayStatus() {
		// Written into the shared payParam before serialising, so the request and the screens
		// started later carry the new type.
		mYiLianParam.payParam.PayType = mPayType;

		StringRequest.start(mContext, JSON.toJSONString(mYiLianParam.payParam),
				"CheckOrder", new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							StringRequest.closeLoadingDialog();
							JSONObject json = JSON.parseObject(result);
							String responseResult = json.getString("Result");
							double payPrice = 0;
							// Price is the first PayTypeList entry matching mPayType: its fee plus
							// delivery and insurance, e.g. 500 + 20 + 30 = 550. It stays 0 when no
							// entry matches.
							for (int i = 0; i < mYiLianParam.PayTypeList.size(); i++) {
								if (mPayType == mYiLianParam.PayTypeList.get(i).PayType) {
									payPrice = mYiLianParam.PayTypeList.get(i).PayTypeTotalFee
											+ mYiLianParam.mDeliveryPrice
											+ mYiLianParam.mInsurancePrice;
									break;
								}
							}
							// 抵用券
							if (mYiLianParam.mIsUseCoupons
									&& mYiLianParam.couponsResult.isUsable == 1) {
								if (mPayType != 4
										&& mPayType != 5) {
									payPrice -= mYiLianParam.couponsResult.favorablMoney;
								} else {
									payPrice -= mYiLianParam.couponsResult.favorableMoneyNoWirelessFee;
								}
							}
							if ("0".equals(responseResult)) {
								// Types 7 and 8 share one handler; a type with no case here ends
								// with no action.
								switch (mPayType) {
								case 1:
									alipyPay(payPrice);
									break;
								case 2:
									tenCentPay(json);
									break;
								case 3:
									alipyWapPay(json);
									break;
								case 4:
								case 5:
									alipyAndTencentDyPay(json, payPrice);
									break;
								case 7:
									handleYiLianPay(json);
									break;
								case 8:
									handleYiLianPay(json);
									break;
								
								
								}
							} else if ("1".equals(responseResult)) {
								String errorMsg = json.getString("ErrorMsg");
								ToastUtil.showMessage(mContext, "支付验证失败 ，"
										+ errorMsg);
							}
						} catch (Exception e) {
							// Any exception from parsing or dispatch is reported to the statistics
							// agent; the loading dialog was already closed at the top of
							// onSuccess.
							TotalUsaAgent.onException(mContext, e);
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.pay_tip);
					}

					@Override
					public void onError(NAError error) {
						StringRequest.closeLoadingDialog();
						// 9999 is shown as a network error and codes above 63 as a verification
						// failure. Lower codes get a message from ErrorMessages.
						if (error.code == 9999) {
							ToastUtil.showMessage(mContext,
									R.string.flight_net_error_string);
						} else if (error.code > 63) {
							ToastUtil.showMessage(mContext,
									R.string.pay_verify_fail);
						} else {
							ToastUtil.showMessage(mContext, ErrorMessages
									.getErrorMessage(mContext, error.code));
						}
					}
				});
	}
	
	private void handleYiLianPay(JSONObject json){
		Bundle bundle = new Bundle();
		bundle.putSerializable("YiLianParam",mYiLianParam);
		// HaveCards "0" opens card entry and "1" the saved-card list; any other value, or a
		// missing field, starts nothing.
		if("0".equals(json.getString("HaveCards"))){
			qStartActivity(CompYinLianInfoActivity.class, bundle);
		}else if("1".equals(json.getString("HaveCards"))){
			qStartActivity(BankCardListActivity.class, bundle);
		}
	}

	private void alipyWapPay(JSONObject json) {
		Bundle bundle = new Bundle();
		String payHtml = json.getString("PayUrl");
		// Treats a null or empty PayUrl as a failure. The non-short-circuit | evaluates both
		// sides, which is fine because "".equals(null) returns false.
		if (payHtml == null | "".equals(payHtml)) {
			ToastUtil.showMessage(mContext, "支付验证失败 ");
		} else {
			bundle.putString("payInfo", payHtml);
			qStartActivity(PayWapActivity.class, bundle);
			ToastUtil.showMessage(mContext, "订单校验成功，正在请求支付！");
		}
	}

	private void alipyPay(double payPrice) {
		// The order string uses the price computed locally in checkPayStatus, not an amount from
		// the server response.
		String orderData = AlipyPayUtil.generateOrderInfoForAlipay(mContext,
				mYiLianParam.orderInfoResult, payPrice);
		AlipyPayUtil.pay(mContext, orderData);

		ToastUtil.showMessage(mContext, "订单校验成功，正在请求支付！");
	}

	private void tenCentPay(JSONObject json) {
		if (!TencentPayUtil.isWXEnable(mContext)) {
			ToastUtil.showMessage(mContext, R.string.tencent_no_install);
			StringRequest.closeLoadingDialog();
		} else {
			// PayUrl holds a JSON string that is parsed again. retcode "0" sends the request;
			// otherwise retmsg is shown, or a generic message when it is empty.
			String wxStr = json.getString("PayUrl");
			JSONObject obj = JSON.parseObject(wxStr);
			if ("0".equals(obj.getString("retcode"))) {
				TencentPayUtil.sendTencentPay(obj, mContext);
				ToastUtil.showMessage(mContext, "正在支付中");
			}else{
				String temp = obj.getString("retmsg");
				if("".equals(temp)){
					ToastUtil.showMessage(mContext, "验证支付失败");
				}else{
					ToastUtil.showMessage(mContext, temp);
				}
				
			}
		}
	}

	private void alipyAndTencentDyPay(JSONObject json, double payPrice) {
		// AgentStatus picks the screen: 0 sign, 1 confirm account, 2 set password, 3 unsign.
		// fastjson getIntValue yields 0 for a missing field, so that case opens the sign screen;
		// other values start nothing.
		int agentStatus = json.getIntValue("AgentStatus");
		Bundle bundle = new Bundle();
		// Equals mPayType here, because checkPayStatus assigned it before the request.
		bundle.putInt("payType", mYiLianParam.payParam.PayType);
		switch (agentStatus) {
		case 0:
			// Amount is prefixed with a full-width yen sign; double concatenation gives text like
			// "￥500.0".
			bundle.putString("ActualPayMoney", "\uffe5" + payPrice);
			bundle.putString("AgentAccount", json.getString("AgentAccount"));
			bundle.putString("OrderNo", mYiLianParam.payParam.OrderNo);
			qStartActivity(AlipySignActivity.class, bundle);
			break;
		case 1:
			bundle.putString("ActualPayMoney", "\uffe5" + payPrice);
			bundle.putString("OrderNo", mYiLianParam.payParam.OrderNo);
			bundle.putString("AgentAccount", json.getString("AgentAccount"));
			// SignUrl is added only for type 4; type 5 opens the same screen without it.
			if (mYiLianParam.payParam.PayType == 4) {
				bundle.putString("SignUrl", json.getString("SignUrl"));
			}
			qStartActivity(SureAccountActivity.class, bundle);
			break;
		case 2:
			bundle.putString("ActualPayMoney", "\uffe5" + payPrice);
			bundle.putString("OrderNo", mYiLianParam.payParam.OrderNo);
			bundle.putString("AgentAccount", json.getString("AgentAccount"));
			qStartActivity(SettingPwdActivity.class, bundle);
			break;
		case 3:
			bundle.putString("ActualPayMoney", "\uffe5" + payPrice);
			bundle.putString("OrderNo", mYiLianParam.payParam.OrderNo);
			bundle.putString("AgentAccount", json.getString("AgentAccount"));
			// Only the unsign screen receives the extra "type" value 2.
			bundle.putInt("type", 2);
			qStartActivity(AlipyUnSignActivity.class, bundle);
			break;
		}
	}

}
