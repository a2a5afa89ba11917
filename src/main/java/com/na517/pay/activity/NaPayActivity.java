/*
 * Balance payment page where the user enters the payment password. onCreate reads the extras and,
 * if payId and pid are not empty, fetches the order's phone number, balance and total; the pay
 * layout stays hidden until that reply fills it, and any error closes the page. Tapping pay shows
 * an alert when the total exceeds the balance. Otherwise it checks the password format and sends
 * the password for verification, and on success the same extras bundle, with phone_no and pay_pwd
 * added, goes to the code verification screen. Touching the password field opens the custom
 * NaKeyBoardView, and tapping the mask view closes it.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.pay.component.NaKeyBoardView;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

/**
 * 支付密码输入页面
 */
public class NaPayActivity extends CaLocationActivity implements
        View.OnClickListener, View.OnTouchListener {
    private EditText mInputPwdTv;

    TextView mAccountPhone;
    TextView mPayAmount;
    TextView mAccountBalance;

    private Button mPayBtn;
    FrameLayout mPayLayout;

    private NaKeyBoardView mKeyBoardView;
    private View mMaskView;

    /**
     * Extras of the launching intent; they are extended and reused as the extras of the
     * verification screen.
     */
    Bundle mPayBundle;

    /**
     * Order total and account balance, parsed from the pay-info reply; both stay 0.0 until that
     * reply arrives.
     */
    double mTotleAccount;
    double mBalanceAccount;
    String mPhone;
    String mPayPwd;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_pay_activity);
        mTitleBar.setTitle("余额支付");
        mTitleBar.setLoginVisible(false);

        initView();

        mPayBundle = getIntent().getExtras();
        checkPayInfo();
    }

    private void initView() {
        mPayBtn = (Button) findViewById(R.id.na_pay_btn);
        mPayBtn.setOnClickListener(this);

        mInputPwdTv = (EditText) findViewById(R.id.na_pay_pwd_tv);
        mInputPwdTv.setOnTouchListener(this);

        mKeyBoardView = (NaKeyBoardView) findViewById(R.id.na_pay_key_board);
        mMaskView = findViewById(R.id.na_pay_mask_view);
        mMaskView.setOnClickListener(this);

        mAccountPhone = (TextView) findViewById(R.id.na_pay_phone_tv);
        mPayAmount = (TextView) findViewById(R.id.na_pay_trade_price_tv);
        mAccountBalance = (TextView) findViewById(R.id.na_pay_balance_tv);
        mPayLayout = (FrameLayout) findViewById(R.id.na_pay_layout);
        // Hidden until onSuccess of the pay-info request makes it visible.
        mPayLayout.setVisibility(View.INVISIBLE);

    }

    private void checkPayInfo() {
        if (mPayBundle == null) {
            ToastUtil.showMessage(mContext, "必须传入支付参数");
            finish();
            return;
        }

        String mPayId = mPayBundle.getString("payId");
        String sign = mPayBundle.getString("sign");
        String pid = mPayBundle.getString("pid");

        // Only empty strings are rejected; a missing key gives null, which passes this check and
        // is sent as it is. sign is not checked at all.
        if ("".equals(mPayId)) {
            ToastUtil.showMessage(mContext, "pay_id错误");
            finish();
        } else if("".equals(pid)){
            ToastUtil.showMessage(mContext, "pid错误");
            finish();
        }else {
            JSONObject paramJson = new JSONObject();
            paramJson.put("pay_id", mPayId);
            paramJson.put("sign", sign);
            paramJson.put("pid",pid);
            NaStringRequest.startRequest(mContext, paramJson.toJSONString(),
                    NaUrlPath.GET_ORDER_PAY_INFO, new NaResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            NaStringRequest.closeLoadingDialog();
                            JSONObject resultJson = JSON.parseObject(result);

                            mPhone = resultJson.getString("phone_no");
                            if (!StringUtils.isEmpty(mPhone)) {
                                // Shows characters 0–2 and from index 7 on, e.g. 12345678901
                                // becomes 123****8901; a non-empty number needs at least 7
                                // characters.
                                String phone = mPhone.substring(0, 3) + "****" + mPhone.substring(7);
                                mAccountPhone.setText(phone);
                            }

                            // Both amounts are parsed as doubles for the comparison in onClick,
                            // while the labels show the server's strings unchanged.
                            mBalanceAccount = Double.parseDouble(resultJson.getString("account_balance"));
                            mTotleAccount = Double.parseDouble(resultJson.getString("total_fee"));
                            mAccountBalance.setText("￥" + resultJson.getString("account_balance"));
                            mPayAmount.setText("￥" + resultJson.getString("total_fee"));

                            mPayLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            NaStringRequest.showLoadingDialog(R.string.na_dialog_str);
                        }

                        @Override
                        public void onError(String errorStr) {
                            NaStringRequest.closeLoadingDialog();
                            ToastUtil.showMessage(mContext, errorStr);
                            // The page cannot go on without the pay info, so any request error
                            // closes it after the toast.
                            finish();
                        }
                    });

        }
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.na_pay_btn:
                // Example: a total of 120.5 against a balance of 100.0 shows the alert and sends
                // nothing, while equal amounts go on to sendPayRequest.
                if(mTotleAccount>mBalanceAccount){
                    showDialog();
                }else{
                    sendPayRequest();
                    TotalUsaAgent.onClick(mContext, "409",null);
                }
                break;
            case R.id.na_pay_mask_view:
                // The mask view is handed to showKeyBoardView together with the field; a tap on it
                // closes the keyboard.
                mKeyBoardView.closeKeyBoardView();
                break;
            default:
                break;
        }
    }

    private void showDialog(){
        DialogUtils.showAlert(mContext, R.string.hint, R.string.na_balance_not_enough_tip);
    }

    private void sendPayRequest() {
        mPayPwd = mInputPwdTv.getText().toString();

        // Accepts 6 to 16 ASCII letters or digits; e.g. 12345 fails on length and abc_123 fails on
        // the underscore.
        if (!mPayPwd.matches("[0-9a-zA-Z]{6,16}")) {
            ToastUtil.showMessage(mContext, "密码格式错误");
        } else {

            JSONObject paramJson = new JSONObject();
            paramJson.put("pay_code", mPayPwd);
            paramJson.put("user_name",ConfigUtils.getUserName(mContext));

            NaStringRequest.startRequest(mContext, paramJson.toJSONString(),
                    NaUrlPath.PAY_PWD_VERIFY, new NaResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            NaStringRequest.closeLoadingDialog();
                            // The original extras (payId, sign, pid) travel on, with the phone
                            // number and the entered password added.
                            mPayBundle.putString("phone_no", mPhone);
                            mPayBundle.putString("pay_pwd", mPayPwd);
                            qStartActivity(NaPayCodeVerifyActivity.class,
                                    mPayBundle);
                            finish();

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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.na_pay_pwd_tv:
                mInputPwdTv.requestFocus();

                mKeyBoardView.showKeyBoardView(this, mInputPwdTv, mInputPwdTv.getText()
                        .toString(), mMaskView);
                break;
            default:
                break;
        }
        // Returning true consumes every touch on the field, so its own touch handling does not
        // run, and each touch event, including move and up, calls showKeyBoardView again.
        return true;
    }
}
