/*
 * Shows the wallet balance for the logged-in user and links to the payment detail, usage
 * instruction and collection screens. onCreate wires the click targets, then requests account info
 * with the user name as account_id. A successful reply either fills in the balance text or, when
 * the account does not exist, hands off to NaAccountSecurityActivity with is_exist set to "F" and
 * closes this screen. A request error also closes it.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.util.CaChargeUtils;
import com.na517.flight.BaseActivity;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.shoukuan.ShouKuanActivity;
import com.na517.shoukuan.ShouKuanListActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;
import com.na517.util.reddot.RedDotOperation;

public class NaAccountBalanceActivity extends BaseActivity implements View.OnClickListener,
		CaChargeUtils.CaChargeInterface {
	
	TextView mBalancePriceTv;
	private RelativeLayout mBalanceUseInstroLayout;

	private RelativeLayout mBalanceDetail;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.na_account_balance_activity);
		mTitleBar.setTitle("账户余额");
		mTitleBar.setLoginVisible(false);
		mBalancePriceTv = (TextView) findViewById(R.id.na_balance_value_tv);
		mBalanceUseInstroLayout = (RelativeLayout) findViewById(R.id.na_account_instro_layout);
		mBalanceUseInstroLayout.setOnClickListener(this);
		mBalanceDetail=(RelativeLayout) findViewById(R.id.rl_account_balance_detail);
		mBalanceDetail.setOnClickListener(this);
		findViewById(R.id.btn_accout_shoukuan).setOnClickListener(this);
		getBalancePriceInfo();

		RedDotOperation.clearRedDot(mContext, "020-023-024");
	}

	/**
	 * The server answers with string flags, and only the exact value "True" counts as an existing
	 * account. "true", a missing key or any other value takes the else branch.
	 */
	private void getBalancePriceInfo() {
		JSONObject paramObj = new JSONObject();
		paramObj.put("account_id", ConfigUtils.getUserName(mContext));
		NaStringRequest.startRequest(mContext, paramObj.toJSONString(), NaUrlPath.GET_ACCOUNT_INFO,
				new NaResponseCallback() {

					@Override
					public void onSuccess(String result) {
						NaStringRequest.closeLoadingDialog();
						JSONObject obj = JSON.parseObject(result);
						if ("True".equals(obj.getString("is_exist"))) {
							String amountBalance = obj.getString("balance_amount");
							mBalancePriceTv.setText(amountBalance);
						} else {
							// With this extra, NaAccountSecurityActivity skips its own account
							// request and shows the open-account view at once.
							Bundle bundle = new Bundle();
							bundle.putString("is_exist", "F");
							qStartActivity(NaAccountSecurityActivity.class, bundle);
							finish();
						}
					}

					@Override
					public void onLoading(Dialog view) {
						NaStringRequest.showLoadingDialog(R.string.na_dialog_str);
					}

					@Override
					public void onError(String error) {
						NaStringRequest.closeLoadingDialog();
						// Without account info there is no balance to show, so the screen closes
						// and the error message is toasted.
						finish();
						ToastUtil.showMessage(mContext, error);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_account_balance_detail:
				qStartActivity(NaPaymentDetailActivity.class);
				break;
			case R.id.na_account_instro_layout:
				qStartActivity(NaBalanceInfoActivity.class);
				break;
			case R.id.btn_accout_shoukuan:
				TotalUsaAgent.onClick(mContext, "512", null);
				// The collection note screen opens only while this config flag is set; otherwise
				// the user goes straight to the collection list.
				if (ConfigUtils.getIsShowShouKuanNote(mContext)) {
					qStartActivity(ShouKuanActivity.class);
				} else {
					qStartActivity(ShouKuanListActivity.class);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onGetPayUrlSuccess(String paystring) {

	}

	@Override
	public void onGetPayUrlFail(String errMsg) {

	}

}
