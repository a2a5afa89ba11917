/*
 * Shows the wallet screen: five rows that each open a wallet feature, each carrying a badge driven
 * by a red-dot key under the "020-023" prefix. onCreate wires the rows and clears that parent key,
 * and onResume decides again which badges show every time the screen comes back. initRedDotView
 * must run before onResume, because initRedDotShow uses every badge it creates. A click starts the
 * row's screen and clears the row's key, so its badge is hidden on the next resume. The DK row
 * instead asks the server through getBoundInfo which screen to open.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.R;
import com.na517.net.NAError;
import com.na517.net.ResponseCallback;
import com.na517.net.StringRequest;
import com.na517.pay.activity.NaAccountBalanceActivity;
import com.na517.pay.activity.NaAccountSecurityActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;
import com.na517.util.reddot.RedDotOperation;
import com.na517.view.BadgeView;

/**
 * 钱包页面
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Badges indexed 0 to 4 in the same order as the keys ending 024 to 028: balance, coupons,
	 * bank cards, security, DK.
	 */
	private BadgeView[] mBadgeView = new BadgeView[5];
	
	private TextView mRedBalance;// 账户余额
	private TextView mRedMycounps;// 优惠劵
	private TextView mRedBanks;// 银行卡
	private TextView mRedSafety;// 安全管理
	private TextView mRedDK;// DK自动申请
	
	private RelativeLayout mLayoutWallet; // 我的优惠劵
	private RelativeLayout mLayoutDkSetting; // 入住自动申请差旅卡钱包
	private RelativeLayout mLayoutBankcard; // 银行卡
	private RelativeLayout mLayoutBalance; // 账户余额
	private RelativeLayout mLayoutSecurityMan; // 登录及支付密码管理

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_wallet);
		// Must come before onResume, since initRedDotShow dereferences every element of mBadgeView
		// and this call is what fills it.
		initRedDotView();
		setTitleBarTitle(R.string.wallet_title);
		mLayoutWallet = (RelativeLayout) findViewById(R.id.wallet_layout_mycoupons);
		mLayoutWallet.setOnClickListener(this);
		mLayoutDkSetting = (RelativeLayout) findViewById(R.id.wallet_dk_setting);
		mLayoutDkSetting.setOnClickListener(this);
		mLayoutBankcard = (RelativeLayout) findViewById(R.id.wallet_bank_card);
		mLayoutBankcard.setOnClickListener(this);
		mLayoutBalance = (RelativeLayout) findViewById(R.id.wallet_layout_balance);
		mLayoutBalance.setOnClickListener(this);
		mLayoutSecurityMan = (RelativeLayout) findViewById(R.id.wallet_security_man_layout);
		mLayoutSecurityMan.setOnClickListener(this);
		// Only the parent key is cleared on creation; each row's own key is cleared only when that
		// row is clicked.
		RedDotOperation.clearRedDot(mContext, "020-023");
		
	}
	private void initRedDotView(){
		mRedBalance = (TextView)findViewById(R.id.red_dot_wallet_balance);
		mRedMycounps = (TextView)findViewById(R.id.red_dot_wallet_mycoupons);
		mRedBanks = (TextView)findViewById(R.id.red_dot_wallet_banks);
		mRedSafety = (TextView)findViewById(R.id.red_dot_wallet_safety);
		mRedDK = (TextView)findViewById(R.id.red_dot_wallet_dk);
		
		// Index order here must stay aligned with the key checks in initRedDotShow and the cases
		// in onClick.
		mBadgeView[0]=new BadgeView(this, mRedBalance);
		mBadgeView[1]=new BadgeView(this, mRedMycounps);
		mBadgeView[2]=new BadgeView(this, mRedBanks);
		mBadgeView[3]=new BadgeView(this, mRedSafety);
		mBadgeView[4]=new BadgeView(this, mRedDK);

	}
	private void initRedDotShow(){
		// Every badge is hidden first, so one whose key was cleared since the last resume does not
		// stay visible; each is then shown only if its key still reports a red dot.
		for (BadgeView b : mBadgeView){
			b.setBadgePosition(2);
			b.hide();
		}
		if (RedDotOperation.isShowRedDot("020-023-024")) {
			mBadgeView[0].show();
		}
		if (RedDotOperation.isShowRedDot("020-023-025")) {
			mBadgeView[1].show();
		}
		if (RedDotOperation.isShowRedDot("020-023-026")) {
			mBadgeView[2].show();
		}
		if (RedDotOperation.isShowRedDot("020-023-027")) {
			mBadgeView[3].show();
		}
		if (RedDotOperation.isShowRedDot("020-023-028")) {

			mBadgeView[4].show();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, not only at creation, so a badge cleared by a click disappears when
		// the user returns from the opened screen.
		initRedDotShow();
	}

	@Override
	public void onClick(View v) {
		String redDotPostionString="";
		switch (v.getId()) {
		case R.id.wallet_layout_balance:
			qStartActivity(NaAccountBalanceActivity.class);
			redDotPostionString = "020-023-024";
			break;
		case R.id.wallet_layout_mycoupons:
			TotalUsaAgent.onClick(mContext, "146", null);
			qStartActivity(MyCouponsActivity.class);
			redDotPostionString = "020-023-025";
			break;
		case R.id.wallet_bank_card:
			TotalUsaAgent.onClick(mContext, "304", null);
			qStartActivity(BankCardActivity.class);
			redDotPostionString = "020-023-026";
			break;
		case R.id.wallet_security_man_layout:
			qStartActivity(NaAccountSecurityActivity.class);
			redDotPostionString = "020-023-027";
			break;
		case R.id.wallet_dk_setting:
			// The DK row opens no screen directly; getBoundInfo picks one after the server
			// replies, while its badge key is cleared right away.
			getBoundInfo();
			redDotPostionString = "020-023-028";
			break;
		default:
			break;
		}
		// The cleared key only takes visual effect when initRedDotShow runs again on the next
		// onResume.
		RedDotOperation.clearRedDot(mContext, redDotPostionString);
	}

	private void getBoundInfo() {
		// Without a login the request is never sent: the user is sent to the user center and this
		// wallet screen closes.
		if (!ConfigUtils.isUserLogin(mContext)) {
			ToastUtil.showMessage(mContext, "解绑手机需登录才可操作！");
			qStartActivity(UserCenterActivity.class);
			finish();
			return;
		}

		// The phone number and subscriber id come from the telephony service and become empty
		// strings when null, so each request field is a string.
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String number = tManager.getLine1Number();
		if (number == null) {
			number = "";
		}
		String imei = Na517App.getInstance().getUniqueDeviceID();
		// Drops the first character of the device id, so for example "A12345" becomes "12345"; a
		// null or empty id yields an empty string.
		imei = imei == null || imei.length() == 0 ? "" : imei.substring(1);
		String imsi = tManager.getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}

		JSONObject obj = new JSONObject();
		obj.put("UserName", ConfigUtils.getUserName(mContext));
		obj.put("IMEINo", imei);
		obj.put("IMSINo", imsi);
		obj.put("Phone", number);
		// Posts the user name and device identifiers as a JSON body to the IsBindPhone action; the
		// loading dialog is closed in both onSuccess and onError.
		StringRequest.start(mContext, obj.toJSONString(), "IsBindPhone",
				new ResponseCallback() {
					@Override
					public void onSuccess(String result) {

						StringRequest.closeLoadingDialog();

						JSONObject json = JSON.parseObject(result);
						// IsBind 3 opens the unsign screen with type 1 and payType 4, IsBind 4
						// only shows a refusal toast, and any other value opens payment settings.
						if (json.getInteger("IsBind") == 3) {
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							bundle.putInt("payType", 4);
							qStartActivity(AlipyUnSignActivity.class, bundle);

						} else if (json.getInteger("IsBind") == 4) {
							ToastUtil.showMessage(mContext, "该用户类型禁止使用！");

						} else {
							TotalUsaAgent.onClick(mContext, "173", null);
							qStartActivity(PaySettingActivity.class);
						}

					}

					@Override
					public void onLoading(Dialog view) {
						StringRequest.showLoadingDialog(R.string.loading);

					}

					@Override
					public void onError(NAError error) {
						// A toast appears only for a non-null error with a non-empty message, but
						// the loading dialog is closed in every case.
						if (error != null && !error.message.equals("")) {
							ToastUtil.showMessage(mContext, error.message);
						}
						StringRequest.closeLoadingDialog();

					}
				});
	}
}
