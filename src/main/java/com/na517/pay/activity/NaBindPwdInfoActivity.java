/*
 * Collects a payment password, its confirmation, a phone number and an SMS code, and submits them
 * to bind the wallet account. Tapping the get-code row checks the phone number, disables the row,
 * starts a 60-second countdown and requests the SMS code. The timer task decrements mCheckCount
 * each second and posts to mTimeHandler, which updates the label on the main thread and re-enables
 * the row at zero. The password fields use NaKeyBoardView, and a successful submit moves on to
 * NaBindPwdSuccessActivity.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.pay.component.NaKeyBoardView;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NaBindPwdInfoActivity extends CaLocationActivity implements View.OnClickListener, View.OnTouchListener {

    LinearLayout mGetCodeLayout;
    private Button mSubmitPwdInfoBtn;
    TextView mGetCodeTv;
    private TextView mAgreementTv;

    private EditText mTradePwdTv;
    private EditText mSureTradePwdTv;
    private EditText mPhoneEt;
    private EditText mVerifyCodeEt;

    private NaKeyBoardView mKeyBoardView;
    private View mMaskView;


    /**
     * A single Timer per screen, created in onCreate and cancelled in onDestroy; each countdown
     * schedules a task on it.
     */
    private Timer mBackTimer;
    /**
     * A TimerTask can be scheduled only once. The handler therefore cancels and nulls it when a
     * countdown ends, and onClick creates a fresh one before the next schedule.
     */
    MyBackTimerTask mBackTimerTask;
    /**
     * Seconds left in the countdown; the timer thread writes it and the handler reads it.
     */
    int mCheckCount = 60;

    /**
     * Because this is a field initializer, the handler is bound to the thread that constructs the
     * activity. Timer ticks therefore reach the views on the UI thread.
     */
    Handler mTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Example: onClick sets the count to 60, and the first tick one second later shows
                // 59. The 60th tick reaches 0, which restores the red label, re-enables the row
                // and stops the task.
                if (mCheckCount <= 0) {
                    mGetCodeTv.setTextColor(0xffff0000);
                    mGetCodeTv.setText("获取验证码");
                    mGetCodeLayout.setEnabled(true);
                    if (mBackTimerTask != null) {
                        mBackTimerTask.cancel();
                        mBackTimerTask = null;
                    }
                } else {
                    mGetCodeTv.setText("重获验证码(" + mCheckCount + ")");
                }
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_bind_pwd_info_activity);
        mTitleBar.setTitle("安全管理");
        mTitleBar.setLoginVisible(false);
        mGetCodeLayout = (LinearLayout) findViewById(R.id.na_bind_pwd_get_code_layout);
        mSubmitPwdInfoBtn = (Button) findViewById(R.id.na_bind_pwd_submit_setting_btn);
        mGetCodeLayout.setOnClickListener(this);
        mSubmitPwdInfoBtn.setOnClickListener(this);

        mGetCodeTv = (TextView) findViewById(R.id.na_bind_pwd_get_code_tv);
        mAgreementTv = (TextView) findViewById(R.id.na_bind_pwd_select_tv);
        mAgreementTv.setOnClickListener(this);

        mTradePwdTv = (EditText) findViewById(R.id.na_bind_pwd_pay_pwd_value_et);
        mSureTradePwdTv = (EditText) findViewById(R.id.na_bind_pwd_resure_pay_pwd_value_et);
        mTradePwdTv.setOnTouchListener(this);
        mSureTradePwdTv.setOnTouchListener(this);

        mKeyBoardView = (NaKeyBoardView) findViewById(R.id.na_bind_pwd_key_board);
        mMaskView = findViewById(R.id.na_bind_pwd_mask_view);

        mPhoneEt = (EditText) findViewById(R.id.na_bind_pwd_phone_value_et);
        mVerifyCodeEt = (EditText) findViewById(R.id.na_bind_pwd_verify_code_value_et);

        mBackTimer = new Timer();
        mBackTimerTask = new MyBackTimerTask();

    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops further ticks. Removing queued messages keeps an already
        // posted tick from touching views after the screen is destroyed.
        mBackTimer.cancel();
        mTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void sendVerifyCode(String phoneNo) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("phone_no", phoneNo);//String 绑定的手机号
        paramJson.put("busi_type", "2");
        paramJson.put("account_id", ConfigUtils.getUserName(mContext));//String 账户名
        // This request shows no loading dialog and ignores success. The countdown already running
        // continues whatever the result, and only an error message is toasted.
        NaStringRequest.startRequest(mContext, paramJson.toJSONString(), NaUrlPath.GET_SMS_CODE_INFO,
                new NaResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onLoading(Dialog view) {
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showMessage(mContext, error);
                    }
                });
    }

    private void submitPwdInfo() {
        String tradePwd = mTradePwdTv.getText().toString();
        String surePwd = mSureTradePwdTv.getText().toString();
        String verifyStr = mVerifyCodeEt.getText().toString();
        // The checks run in order and stop at the first failure: the two entries match, the code
        // is six digits, the password has at least six characters, then the mix rule.
        if (!tradePwd.equals(surePwd)) {
            ToastUtil.showMessage(mContext, "两次密码输入不一致！");
        } else if (!verifyStr.matches("[0-9]{6}")) {
            ToastUtil.showMessage(mContext, "验证码错误！");
        } else if(surePwd.length()<6){
            ToastUtil.showMessage(mContext, "密码必须6位到16位！");
        }else if (surePwd.matches("[0-9]{6,}")||surePwd.matches("[a-zA-Z]{6,}")) {
            ToastUtil.showMessage(mContext, "密码必须由数字和字母组成！");
        }  else {
            JSONObject paramJson = new JSONObject();
            paramJson.put("account_pay_pwd", tradePwd);// 账户支付密码
            paramJson.put("sms_code", verifyStr);// 短信验证码
            // The phone number is sent as typed; its format is checked only when the code is
            // requested.
            paramJson.put("phone_no", mPhoneEt.getText().toString());// 绑定的手机号码
            paramJson.put("account_id", ConfigUtils.getUserName(mContext));// 用户名
            NaStringRequest.startRequest(mContext, paramJson.toJSONString(), NaUrlPath.BIND_ACCOUNT_INFO,
                    new NaResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            NaStringRequest.closeLoadingDialog();
                            qStartActivity(NaBindPwdSuccessActivity.class);
                            finish();
                        }

                        @Override
                        public void onLoading(Dialog view) {
                            NaStringRequest.showLoadingDialog(R.string.na_dialog_str);
                        }

                        @Override
                        public void onError(String error) {
                            NaStringRequest.closeLoadingDialog();
                            ToastUtil.showMessage(mContext, error);
                        }
                    });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.na_bind_pwd_get_code_layout:
                String phoneNo = mPhoneEt.getText().toString();
                // The number must be exactly eleven digits, with no spaces or prefix.
                if (!phoneNo.matches("[0-9]{11}")) {
                    ToastUtil.showMessage(mContext, "请输入正确的手机号码");
                } else {
                    // Disabling the row prevents a second schedule while a countdown runs; the
                    // handler re-enables it at zero.
                    mGetCodeLayout.setEnabled(false);
                    mCheckCount = 60;
                    mGetCodeTv.setText("重获验证码(" + mCheckCount + ")");
                    mGetCodeTv.setTextColor(0xff888888);
                    if (mBackTimerTask == null) {
                        mBackTimerTask = new MyBackTimerTask();
                    }
                    // The first tick comes after one second, then one per second; the label
                    // already shows the starting count.
                    mBackTimer.schedule(mBackTimerTask, 1000L, 1000L);
                    TotalUsaAgent.onClick(mContext, "411", null);
                    sendVerifyCode(phoneNo);
                }
                break;
            case R.id.na_bind_pwd_select_tv:
                qStartActivity(NaAgreementActivity.class);
                break;
            case R.id.na_bind_pwd_submit_setting_btn:
                TotalUsaAgent.onClick(mContext, "404", null);
                submitPwdInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each password field focuses itself and opens the custom keyboard with its current text
        // and the mask view.
        switch (v.getId()) {
            case R.id.na_bind_pwd_pay_pwd_value_et:
                mTradePwdTv.requestFocus();
                mKeyBoardView.showKeyBoardView(NaBindPwdInfoActivity.this, mTradePwdTv, mTradePwdTv.getText()
                        .toString(), mMaskView);
                break;
            case R.id.na_bind_pwd_resure_pay_pwd_value_et:
                mSureTradePwdTv.requestFocus();
                mKeyBoardView.showKeyBoardView(NaBindPwdInfoActivity.this, mSureTradePwdTv, mSureTradePwdTv.getText()
                        .toString(), mMaskView);
                break;
            default:
                break;
        }
        // Returning true consumes every touch event on these fields, so the EditText's own touch
        // handling never runs. The listener fires for each motion event, not only the tap.
        return true;
    }

    /**
     * Runs on the Timer's background thread, so it only updates the counter and posts message 0;
     * all view changes happen in mTimeHandler.
     */
    class MyBackTimerTask extends TimerTask {

        @Override
        public void run() {
            mCheckCount = mCheckCount - 1;
            mTimeHandler.sendEmptyMessage(0);
        }

    };

}
