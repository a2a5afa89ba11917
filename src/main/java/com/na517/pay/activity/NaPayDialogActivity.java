/*
 * Dialog-style screen that takes a payment password and pays an order from the account balance.
 * onCreate reads a CaOrderAndPayModel from the intent extras. When its BTCUMode.PayOrRecharge is
 * 2, handleOfficialPay takes the balance from the extras; otherwise checkPayInfo asks the server
 * for the phone, balance and total. If the total exceeds the balance, a tips panel offers recharge
 * (through CaChargeUtils, whose callbacks open a web page) or a collection screen. Otherwise the
 * pay button checks the password format and either verifies it and broadcasts the result, or
 * verifies it and forwards the bundle to NaPayCodeVerifyActivity. The custom keyboard's open state
 * lives in mIsShowKeyBord, which keyBoardControl, cloesdKeyBorad and onKeyDown all read and flip.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.model.CaBalancePayParam;
import com.na517.cashier.model.CaGatherModel;
import com.na517.cashier.model.CaOrderAndPayModel;
import com.na517.cashier.net.CaStringRequest;
import com.na517.cashier.util.CaChargeUtils;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.common.BaseDialogActivity;
import com.na517.flight.WebViewDisplayInfoActivity;
import com.na517.net.StringRequest;
import com.na517.pay.component.NaKeyBoardView;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.shoukuan.ShouKuanActivity;
import com.na517.shoukuan.ShouKuanListActivity;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.DisplayUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

/**
 * 支付的dialog样式界面
 */
public class NaPayDialogActivity extends BaseDialogActivity implements
		View.OnClickListener, View.OnTouchListener, CaChargeUtils.CaChargeInterface {
	/** 来自支付 */
	public static final int COME_FROM_PAY = 1;
	/**
	 * Set to this in onCreate before any request or toast uses it, so it is valid only from
	 * onCreate onward.
	 */
	Context mContext;
	/** 关闭按钮 */
	private ImageView mIvClose;
	private TextView mTextPayShouKuan;
	TextView mTextPayPrice;
	private Button mBtnPayShouKuan;
	private EditText mEditPayPwd;
	private Button mBtnPay;
	LinearLayout mLayoutTop;
	private LinearLayout mLayoutImgBack;
	View mLayoutPriceShow;
	RelativeLayout mPayLayout;
	private View mMaskView;
	/** 键盘 */
	private NaKeyBoardView mKeyBoardView;
	private Button mBtnCharge;

	/** intent中携带的数据 */
	private String mPayId;
	/**
	 * Read in onCreate and read again in checkPayInfo; a non-null BTCUMode with PayOrRecharge == 2
	 * selects the balance-pay path both at start and on the pay click.
	 */
	private CaOrderAndPayModel mCaPayModel;
	/**
	 * Intent extras; on the server-query path, onSuccess of the password check adds phone_no,
	 * pay_pwd and entryType to it before forwarding it whole.
	 */
	Bundle mPayBundle;

	/** 手机号 */
	String mPhone;
	/**
	 * Both amounts start at 0.0, so until one of the two loading paths fills them, the pay click's
	 * "total > balance" test is false and the password check runs.
	 */
	double mBalanceAccount;
	double mTotleAccount;

	/**
	 * Assigned only on the balance-pay path when the balance covers the total; officialPayVeriPwd
	 * writes PayPwd into it and posts it as JSON.
	 */
	CaBalancePayParam mPayParam;

	/** 键盘是否显示 */
	private boolean mIsShowKeyBord = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.na_pay_dialog_activity);
		this.mContext = this;
		initView();

        // --拿到支付信息
		mPayBundle = getIntent().getExtras();
        // With no extras, mCaPayModel stays null, so checkPayInfo runs and closes the screen with
        // a toast.
        if (mPayBundle != null) {
            mCaPayModel = (CaOrderAndPayModel) mPayBundle
                    .getSerializable("CaOrderAndPayModel");
        }
        // Example: PayOrRecharge == 2 uses the balance already passed in the extras; any other
        // value, or a missing model or BTCUMode, goes to the server query.
        if (mCaPayModel != null && mCaPayModel.BTCUMode != null && mCaPayModel.BTCUMode.PayOrRecharge == 2) {
            // --官方余额支付
            handleOfficialPay();
        } else {
            // --继续查询Cashier接口
            checkPayInfo();
        }
	}
	/**
	 * 初始化布局
	 */
	private void initView() {
		mLayoutImgBack = (LinearLayout) findViewById(R.id.na_pay_dialog_layout_back);
		mTextPayPrice = (TextView) findViewById(R.id.na_pay_dialog_text_prices);
		mTextPayShouKuan = (TextView) findViewById(R.id.na_pay_dialog_tips_text_shoukuan);
		mBtnPayShouKuan = (Button) findViewById(R.id.na_pay_dialog_tips_btn_shoukuan);
		mEditPayPwd = (EditText) findViewById(R.id.na_pay_dialog_edit_pwd);
		mBtnPay = (Button) findViewById(R.id.na_pay_dialog_btn_pay);
		mLayoutTop = (LinearLayout) findViewById(R.id.na_pay_dialog_top);
		mKeyBoardView = (NaKeyBoardView) findViewById(R.id.na_pay_key_board);
		mMaskView = findViewById(R.id.na_pay_mask_view);
		mMaskView.setOnClickListener(this);
		mTextPayShouKuan.setOnClickListener(this);
		mBtnPayShouKuan.setOnClickListener(this);
		// Only restyles the pay button: an empty field gives the grey background with text
		// rgb(99,99,99), and any input gives the clickable selector with white text.
		mEditPayPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s)) {
					NaPayDialogActivity.this.mBtnPay
							.setBackgroundResource(R.drawable.balance_pay_btn_bg);
					NaPayDialogActivity.this.mBtnPay.setTextColor(Color.rgb(99, 99, 99));
				} else {
					NaPayDialogActivity.this.mBtnPay
							.setBackgroundResource(R.drawable.btn_clicked_corner_selector);
					NaPayDialogActivity.this.mBtnPay.setTextColor(Color.WHITE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// onTouch returns true, so touches on the password field are consumed and the field's own
		// touch handling does not run; the custom keyboard is toggled instead.
		mEditPayPwd.setOnTouchListener(this);
		mBtnPay.setOnClickListener(this);
		mLayoutImgBack.setOnClickListener(this);

		mPayLayout = (RelativeLayout) findViewById(R.id.na_pay_layout);
		mPayLayout.setOnClickListener(this);
		// Kept invisible until the pay data is known; handleOfficialPay and the query's onSuccess
		// are the two places that make it visible.
		mPayLayout.setVisibility(View.INVISIBLE);

		mIvClose = (ImageView) findViewById(R.id.na_pay_dialog_btn_close);
		mIvClose.setOnClickListener(this);

		mLayoutPriceShow = findViewById(R.id.na_pay_dialog_balance_lack_tips);
		mBtnCharge = (Button) findViewById(R.id.na_pay_dialog_tips_btn_charge);
		mBtnCharge.setOnClickListener(this);
	}

    /**
     * 官方余额支付
     */
    private void handleOfficialPay() {
        // getDouble yields 0.0 when "AccountBalance" is absent. Example: balance 50, total 80
        // shows the tips panel and leaves mPayParam null.
        mBalanceAccount = mPayBundle.getDouble("AccountBalance");
        mTotleAccount = mCaPayModel.BTCUMode.CashierTotalPayPrice;
        // Strictly less than, so a balance equal to the total counts as enough.
        if (mBalanceAccount < mTotleAccount) {
            mLayoutTop.setVisibility(View.GONE);
            mLayoutPriceShow.setVisibility(View.VISIBLE);
        } else {
            mPayParam = (CaBalancePayParam) mPayBundle.getSerializable("model");
            // --展示数据
            mTextPayPrice.setText("￥" + mCaPayModel.BTCUMode.CashierTotalPayPrice);
        }

        mPayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 查询支付信息
     */
	private void checkPayInfo() {
		// Reached only with null extras; finish ends the screen and nothing else runs.
		if (mPayBundle == null) {
			ToastUtil.showMessage(mContext, "必须传入支付参数");
            finish();
		} else {
			mCaPayModel = (CaOrderAndPayModel) mPayBundle
					.getSerializable("CaOrderAndPayModel");
			mPayId = mPayBundle.getString("payId");
			String sign = mPayBundle.getString("sign");
			String pid = mPayBundle.getString("pid");
			// pay_id and pid must be non-empty, while sign is sent as found, even if null.
			if (StringUtils.isEmpty(mPayId)) {
                ToastUtil.showMessage(mContext, "pay_id错误");
                finish();
            } else if (StringUtils.isEmpty(pid)) {
                ToastUtil.showMessage(mContext, "pid错误");
                finish();
            } else {
                JSONObject paramJson = new JSONObject();
                paramJson.put("pay_id", mPayId);
                paramJson.put("sign", sign);
                paramJson.put("pid", pid);
                // --发请求查询pay详细信息
                NaStringRequest.startRequest(mContext, paramJson.toJSONString(),
                        NaUrlPath.GET_ORDER_PAY_INFO, new NaResponseCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    NaStringRequest.closeLoadingDialog();
                                    // A missing key or a non-numeric amount throws inside this
                                    // try; the catch closes the loading dialog, and the layout
                                    // stays invisible because the parse happens before it is
                                    // shown.
                                    JSONObject resultJson = JSON
                                            .parseObject(result);
                                    mPhone = resultJson.getString("phone_no");
                                    mBalanceAccount = Double
                                            .parseDouble(resultJson
                                                    .getString("account_balance"));
                                    mTotleAccount = Double
                                            .parseDouble(resultJson
                                                    .getString("total_fee"));
                                    mTextPayPrice.setText("￥" + mTotleAccount);
                                    mPayLayout.setVisibility(View.VISIBLE);
                                    // Same rule as the balance path, written the other way round.
                                    // Example: total 100 and balance 100 is not greater, so
                                    // payment is allowed.
                                    if (mTotleAccount > mBalanceAccount) {
                                        mLayoutTop.setVisibility(View.GONE);
                                        mLayoutPriceShow
                                                .setVisibility(View.VISIBLE);
                                    } else {
                                        // The flag is still false here, so this call opens the
                                        // custom keyboard and moves the panel up without a tap.
                                        keyBoardControl();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    NaStringRequest.closeLoadingDialog();
                                }
                            }

                            @Override
                            public void onLoading(Dialog view) {
                                NaStringRequest
                                        .showLoadingDialog(R.string.na_dialog_str);
                            }

                            @Override
                            public void onError(String errorStr) {
                                NaStringRequest.closeLoadingDialog();
                                ToastUtil.showMessage(mContext, errorStr);
                                // Any request error closes the whole screen, unlike the
                                // password-check errors, which only toast.
                                finish();
                            }
                        });
            }
		}
	}
	/**
	 * 余额充值
	 */
	private void startCharge() {
		// --发起充值
		StringRequest.setmContext(this);
		// Recharge needs the BTCModel ids; the result comes back asynchronously through
		// onGetPayUrlSuccess or onGetPayUrlFail, which close the loading dialog opened below.
		if (mCaPayModel == null || mCaPayModel.BTCModel == null) {
			ToastUtil.showMessage(mContext, "发起充值失败,请稍后重试.");
			return;
		}
		StringRequest.showLoadingDialog(R.string.loading);
		CaGatherModel model = new CaGatherModel();
		model.BuinessId = mCaPayModel.BTCModel.BuinessId;
		model.SecuirtyCode = mCaPayModel.BTCModel.SecurityCode;
		new CaChargeUtils(mContext, this).getChargeUrlInfo(model);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the background or on the mask only closes the keyboard, and does nothing if it
		// is already closed.
		case R.id.na_pay_layout:
			cloesdKeyBorad();
			break;
		case R.id.na_pay_mask_view:
			cloesdKeyBorad();
			break;
		case R.id.na_pay_dialog_layout_back:
			TotalUsaAgent.onClick(mContext, "455", null);
			finish();
			break;

		case R.id.na_pay_dialog_btn_close:
			finish();
			break;
		case R.id.na_pay_dialog_text_charge:
			startCharge();
			TotalUsaAgent.onClick(mContext, "453", null);
			break;
		// Both collection views open the intro screen or the list screen depending on the config
		// flag, tag the launch with COME_FROM_PAY, and then close this dialog.
		case R.id.na_pay_dialog_tips_text_shoukuan:
		case R.id.na_pay_dialog_tips_btn_shoukuan:
			Intent intent = null;
			if (ConfigUtils.getIsShowShouKuanNote(mContext)) {
				intent = new Intent(this, ShouKuanActivity.class);
			} else {
				intent = new Intent(this, ShouKuanListActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putInt("comeType", COME_FROM_PAY);
			intent.putExtras(bundle);
			startActivity(intent);
			TotalUsaAgent.onClick(mContext, "454", null);
			finish();
			break;
		// The amounts are checked again at click time, because the tips panel may have replaced
		// the top panel or the amounts may never have loaded.
		case R.id.na_pay_dialog_btn_pay:
			// 余额支付时要判断余额是否足够
            if (mTotleAccount > mBalanceAccount) {
                // --进入余额不足的流程
                showDialog();
            } else {
                if (mCaPayModel != null && mCaPayModel.BTCUMode != null && mCaPayModel.BTCUMode.PayOrRecharge == 2) {
                    // --官方余额支付
                    officialPayVeriPwd();
                } else {
                    // --校验支付密码
                    sendPayRequest();
                }
                // Logged only when the balance suffices, whether or not the password format then
                // passes.
                TotalUsaAgent.onClick(mContext, "409", null);
            }
			break;
        case R.id.na_pay_dialog_tips_btn_charge:
            //--余额充值
            startCharge();
            TotalUsaAgent.onClick(mContext, "453", null);
            break;

		default:
			break;
		}
	}
	/**
	 * 余额不足时提示
	 */
    private void showDialog() {
        // Only an alert; the dialog stays open so the user can pick recharge instead.
        DialogUtils.showAlert(mContext, R.string.hint,
                R.string.na_balance_not_enough_tip1);
    }

    /**
     * 官方余额支付
     */
    private void officialPayVeriPwd() {
        String payPwd = mEditPayPwd.getText().toString();
        // Six to sixteen ASCII letters or digits. Example: "abc123" passes, while "12345" (too
        // short) and "abc_123" (underscore) fail with a toast and no request.
        if (!payPwd.matches("[0-9a-zA-Z]{6,16}")) {
            ToastUtil.showMessage(mContext, "密码格式错误");
        } else {
            mPayParam.PayPwd = payPwd;
            NaStringRequest.startRequest(mContext, JSON.toJSONString(mPayParam),
                    NaUrlPath.PAY_PWD_BALANCE_VERIFY, new NaResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            // --支付成功关闭dialog
                            NaStringRequest.closeLoadingDialog();
                            // --通知商家
                            Intent buinessIntent = new Intent(
                                    mPayParam.NotifyReceive);
                            buinessIntent.setPackage(getPackageName());
                            JSONObject obj = new JSONObject();
                            // orderNo and orderPrice are read from the extras as strings and
                            // passed back as given, next to the fixed result code.
                            obj.put("orderNo", getIntent().getExtras()
                                    .getString("orderNo"));
                            obj.put("orderPrice", getIntent().getExtras()
                                    .getString("orderPrice"));
                            obj.put("result", "0000");
                            buinessIntent.putExtra("PayResult",
                                    obj.toJSONString());
                            sendBroadcast(buinessIntent);
                            // --退出支付流程
                            CaExitCashierUtil.getInstance().exitApp();
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            NaStringRequest.showLoadingDialog(R.string.na_dialog_str);
                        }

                        @Override
                        public void onError(String errorStr) {
                            NaStringRequest.closeLoadingDialog();
                            ToastUtil.showMessage(mContext, errorStr);
                        }
                    });
        }
    }

    /**
	 * 发起支付请求
	 */
	private void sendPayRequest() {
		final String payPwd = mEditPayPwd.getText().toString();
		if (!payPwd.matches("[0-9a-zA-Z]{6,16}")) {
			ToastUtil.showMessage(this.mContext, "密码格式错误");
		} else {
			JSONObject paramJson = new JSONObject();
			// The server checks the raw password together with the stored user name before the
			// code-verify step.
			paramJson.put("pay_code", payPwd);
			paramJson.put("user_name", ConfigUtils.getUserName(mContext));
			NaStringRequest.startRequest(this.mContext,
					paramJson.toJSONString(), NaUrlPath.PAY_PWD_VERIFY,
					new NaResponseCallback() {
						@Override
						public void onSuccess(String result) {
							NaStringRequest.closeLoadingDialog();
							// The next screen gets the original extras plus the phone from the
							// query and the password just checked; entryType is added only when a
							// model exists.
							mPayBundle.putString("phone_no", mPhone);
							mPayBundle.putString("pay_pwd", payPwd);
							if (mCaPayModel != null) {
								mPayBundle.putInt("entryType", mCaPayModel.mLuanchMode);
							}
							Intent intent = new Intent(NaPayDialogActivity.this,
									NaPayCodeVerifyActivity.class);
							intent.putExtras(mPayBundle);
							startActivity(intent);
							NaPayDialogActivity.this.finish();
						}

						@Override
						public void onLoading(Dialog view) {
							NaStringRequest
									.showLoadingDialog(R.string.na_dialog_str);
						}

						@Override
						public void onError(String errorStr) {
							NaStringRequest.closeLoadingDialog();
							ToastUtil.showMessage(
									NaPayDialogActivity.this.mContext, errorStr);
						}
					});
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for every view that has this listener, so registered touches never reach
		// the default handling.
		LogUtils.e("ljz", "onTouch start");

		switch (v.getId()) {
		case R.id.na_pay_dialog_edit_pwd:
			// Only ACTION_DOWN toggles, so one tap toggles once, not once for down and again for
			// up.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				keyBoardControl();

			}
			break;

		default:
			break;
		}
		return true;
	}
	/**
	 * 键盘控制
	 */
	void keyBoardControl() {
		LogUtils.e("ljz", "onTouch R.id.na_pay_dialog_edit_pwd mIsShowKeyBord="
				+ mIsShowKeyBord);
		LogUtils.e("ljz",
				"onTouch R.id.na_pay_dialog_edit_pwd mLayoutTop.getMeasuredWidth()="
						+ mLayoutTop.getMeasuredWidth());
		LogUtils.e("ljz",
				"onTouch R.id.na_pay_dialog_edit_pwd mLayoutTop.getMeasuredHeight()="
						+ mLayoutTop.getMeasuredHeight());
		// The new params copy the panel's measured size, which is 0×0 before the first layout
		// pass.
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				mLayoutTop.getMeasuredWidth(), mLayoutTop.getMeasuredHeight());

		TranslateAnimation animation = null;
		// Closing: hide the keyboard, center the panel and slide it from 30% of its height above
		// the new spot. Opening: pin it 20/50/20 dp from the top and sides and slide it from 30%
		// below.
		if (mIsShowKeyBord) {
			this.mKeyBoardView.closeKeyBoardView();
			layout.addRule(RelativeLayout.CENTER_IN_PARENT);
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					-0.3f, Animation.ABSOLUTE, 0);
			mMaskView.setVisibility(View.GONE);
		} else {
			// Focus is requested first so the keyboard view writes into the password field,
			// starting from its current text.
			mEditPayPwd.requestFocus();
			this.mKeyBoardView.showKeyBoardView(this, mEditPayPwd,
					mEditPayPwd.getText().toString(), mMaskView);
			layout.setMargins(DisplayUtils.dp2px(this.mContext, 20),
					DisplayUtils.dp2px(this.mContext, 50),
					DisplayUtils.dp2px(this.mContext, 20), 0);
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0.3f, Animation.ABSOLUTE, 0);
		}
		animation.setDuration(400);
		mLayoutTop.setLayoutParams(layout);
		mLayoutTop.startAnimation(animation);
		// The flag flips only after the animation starts; callers rely on it to know which branch
		// runs next.
		mIsShowKeyBord = !mIsShowKeyBord;
	}
	/**
	 * 关闭键盘
	 */
	private void cloesdKeyBorad() {
		// Same close path as keyBoardControl's first branch, but only when the keyboard is open,
		// so repeated calls are harmless.
		if (mIsShowKeyBord) {
			this.mKeyBoardView.closeKeyBoardView();
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					mLayoutTop.getMeasuredWidth(), mLayoutTop.getMeasuredHeight());
			mLayoutTop.setLayoutParams(layout);
			layout.addRule(RelativeLayout.CENTER_IN_PARENT);
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -0.3f,
					Animation.ABSOLUTE, 0);
			animation.setDuration(400);
			mMaskView.setVisibility(View.GONE);
			mLayoutTop.startAnimation(animation);
			mIsShowKeyBord = !mIsShowKeyBord;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open keyboard; only a second press cancels pending requests and
		// leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.mIsShowKeyBord) {
				cloesdKeyBorad();
			} else {
				// Cancels in-flight calls from all three request helpers this flow can start, so
				// no callback fires after finish.
				StringRequest.cancel();
    			NaStringRequest.cancel();
    			CaStringRequest.cancel();
    			finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onGetPayUrlSuccess(String payString) {
		// Expects JSON with a non-empty recharge_url. A missing key makes getString throw, which
		// lands in the catch and gives the same server-failure toast.
		StringRequest.closeLoadingDialog();
		if (StringUtils.isEmpty(payString)) {
			ToastUtil.showMessage(mContext, "发起充值失败,请稍后重试.");
		} else {
			LogUtils.e("ljz", "charge onGetPayUrlSuccess start");
			try {
				org.json.JSONObject object = new org.json.JSONObject(payString);
				if (object == null || StringUtils.isEmpty(object.getString("recharge_url"))) {// 参数中必须包含recharge_url
					ToastUtil.showMessage(mContext, "服务器处理失败,请稍后重试.");
				} else {
					Intent intent = new Intent(this, WebViewDisplayInfoActivity.class);
					// The recharge page opens in the in-app web view, and this dialog closes once
					// it is launched.
					intent.putExtra("open_type", 3);
					intent.putExtra("url", object.getString("recharge_url"));
					startActivity(intent);
					finish();
				}
			} catch (Exception e) {
				ToastUtil.showMessage(mContext, "服务器处理失败,请稍后重试.");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onGetPayUrlFail(String errMsg) {
		StringRequest.closeLoadingDialog();
		// Falls back to the generic recharge-failed message when the helper gives no text.
		if (!StringUtils.isEmpty(errMsg)) {
			ToastUtil.showMessage(mContext, errMsg);
		} else {
			ToastUtil.showMessage(mContext, "发起充值失败,请稍后重试.");
		}
	}

	@Override
	public void finish() {
		try {
			// All views are removed from the decor view before the normal finish; any failure here
			// is reported to analytics and does not stop the finish.
			final ViewGroup view=(ViewGroup) this.getWindow().getDecorView();
			view.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
			TotalUsaAgent.onException(this.mContext, e);
		}
		super.finish();

	}
}
