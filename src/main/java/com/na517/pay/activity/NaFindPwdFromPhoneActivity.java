/*
 * Second step of recovering the payment password: it shows the phone number passed in as "phoneNo"
 * in masked form, asks the server to send a code to it, and checks the six-digit code the user
 * types. Tapping the get-code layout disables it and starts a one-second Timer. Its task lowers
 * mCheckCount on the timer thread and posts message 0 to mTimeHandler, which updates the countdown
 * label on the main thread and, at zero, re-enables the layout and drops the task. A successful
 * code check opens the set-new-password screen and closes this one, and onDestroy cancels the task
 * and the Timer.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回支付密码页面 2
 */
public class NaFindPwdFromPhoneActivity extends CaLocationActivity implements View.OnClickListener {

    private Timer mBackTimer;
    MyBackTimerTask mBackTimerTask;

    private Button mNextStepBtn;
    TextView mGetCodeTv;
    LinearLayout mGetCodeLayout;
    private EditText mVerifyCodeEt;
    private TextView mPhoneTv;
    /**
     * Seconds left before the code can be requested again; reset to 60 on each request and lowered
     * by one on each timer tick.
     */
    int mCheckCount = 60;
    private String mPhoneNo;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_find_pwd_from_phone_activity);

        mTitleBar.setTitle("找回支付密码");
        mTitleBar.setLoginVisible(false);

        mGetCodeTv = (TextView) findViewById(R.id.na_find_pwd_from_phone_tv);
        mNextStepBtn = (Button) findViewById(R.id.na_find_pwd_from_phone_next_step_btn);
        mNextStepBtn.setOnClickListener(this);
        mGetCodeLayout = (LinearLayout) findViewById(R.id.na_find_pwd_get_code_layout);
        mGetCodeLayout.setOnClickListener(this);
        mPhoneTv = (TextView) findViewById(R.id.na_find_pwd_from_phone_value_et);

        mPhoneNo = getIntent().getExtras().getString("phoneNo");
        // Masking keeps the first three characters and everything from index 7 on, e.g.
        // 12345678901 is shown as 123****8901. The number needs at least 7 characters for the
        // second substring.
        mPhoneTv.setText(mPhoneNo.substring(0, 3) + "****" + mPhoneNo.substring(7));

        mVerifyCodeEt = (EditText) findViewById(R.id.na_find_pwd_from_phone_code_et);

        // One Timer serves the whole screen, but each countdown needs a fresh task, because a
        // TimerTask that was cancelled or already scheduled cannot be scheduled again.
        mBackTimer = new Timer();
        mBackTimerTask = new MyBackTimerTask();


    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.na_find_pwd_get_code_layout://获取验证码
                // Disabling the layout stops a second tap from scheduling the same task while the
                // countdown is still running.
                mGetCodeLayout.setEnabled(false);
                mCheckCount = 60;
                mGetCodeTv.setText("重获验证码(" + mCheckCount + ")");
                mGetCodeTv.setTextColor(Color.GRAY);
                // 初始化计时器
                if(mBackTimerTask == null){
                    mBackTimerTask = new MyBackTimerTask();
                }
                // The first tick comes after one second, so the label reads 60, then 59, 58 … down
                // to 1, and the tick that reaches 0 restores the get-code text.
                mBackTimer.schedule(mBackTimerTask, 1000, 1000);
                TotalUsaAgent.onClick(mContext, "412",null);

                // The countdown starts before this request, and onError only shows a toast, so a
                // failed send still leaves the layout disabled until the count reaches zero.
                getVerifyCode();
                break;
            case R.id.na_find_pwd_from_phone_next_step_btn://点击下一步、、校验短信验证码

                sendVerifyCOde();
                TotalUsaAgent.onClick(mContext, "407",null);
                break;
            default:
                break;
        }
    }

    private void getVerifyCode() {
        JSONObject paramJson = new JSONObject();
        paramJson.put("account_id", ConfigUtils.getUserName(mContext));
        paramJson.put("busi_type", 4);
        paramJson.put("phone_no", mPhoneNo);

        NaStringRequest.startRequest(mContext, paramJson.toJSONString(), NaUrlPath.GET_SMS_CODE_INFO,
                new NaResponseCallback() {

                    // No loading dialog is opened for this request, so there is nothing to close
                    // on success.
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

    private void sendVerifyCOde() {
        String verifyCode = mVerifyCodeEt.getText().toString();
        // Only exactly six ASCII digits pass; anything else is rejected locally and no request is
        // sent.
        if (!verifyCode.matches("[0-9]{6}")) {
            ToastUtil.showMessage(mContext, "验证码不正确");
        } else {
            JSONObject paramJson = new JSONObject();
            paramJson.put("account_id", ConfigUtils.getUserName(mContext));
            paramJson.put("phone_no", mPhoneNo);
            paramJson.put("sms_code", verifyCode);
            NaStringRequest.startRequest(mContext, paramJson.toJSONString(), NaUrlPath.VERIFY_PHONE_CODE,
                    new NaResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            NaStringRequest.closeLoadingDialog();
                            qStartActivity(NaSetNewPwdActivity.class);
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
    protected void onDestroy() {
        // Cancels the running task, if any, and then the Timer itself, so no further ticks are
        // scheduled once the screen is destroyed.
        super.onDestroy();
        if (mBackTimerTask != null) {
            mBackTimerTask.cancel();
        }
        mBackTimer.cancel();
    }

    class MyBackTimerTask extends TimerTask {

        @Override
        public void run() {
            // run() executes on the Timer's background thread, so it only changes the count and
            // leaves the view update to mTimeHandler on the main thread.
            mCheckCount--;
            mTimeHandler.sendEmptyMessage(0);
        }
    }

    Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // At zero the label text and colour are restored and the layout is re-enabled.
                    // The task is cancelled and nulled so the next tap builds a new one.
                    if (mCheckCount <= 0) {
                        mGetCodeTv.setTextColor(Color.RED);
                        mGetCodeTv.setText("获取验证码");
                        mGetCodeLayout.setEnabled(true);
                        if (mBackTimerTask != null) {
                            mBackTimerTask.cancel();
                            mBackTimerTask = null;
                        }
                    } else {
                        mGetCodeTv.setText("重获验证码(" + mCheckCount + ")");
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };


}
