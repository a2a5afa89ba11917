/*
 * Requests an SMS code for the phone number in the launch extras, blocks another request for sixty
 * seconds, and submits the typed code with the payment data from the same extras. onCreate reads
 * the extras and builds the views before startTimer runs, because startTimer needs both. A
 * TimerTask on a background Timer decrements the shared mCheckCount each second and posts message
 * 0 to mTimeHandler, which updates the label on the main thread. A successful payment closes the
 * cashier, broadcasts the result within this app's package and finishes.
 */
package com.na517.pay.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.pay.net.NaResponseCallback;
import com.na517.pay.net.NaStringRequest;
import com.na517.pay.net.NaUrlPath;
import com.na517.util.ConfigUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码Activity
 */
public class NaPayCodeVerifyActivity extends CaLocationActivity implements View.OnClickListener {

    /**
     * Launch extras; besides phone_no they carry pay_pwd, payId, pid, sign, receive, orderNo,
     * orderPrice and entryType, used in the payment request and result broadcast.
     */
    Bundle mPayBundle;
    TextView mGetCodeTv;
    private EditText mInputCodeEt;
    private Button mSmsCodeVerifyBtn;
    private TextView mSmsCodeTipTv;
    LinearLayout mGetCodeLayout;
    private String mPhone;
    private Timer mBackTimer;
    MyBackTimerTask mBackTimerTask;
    /**
     * Seconds left before another code can be requested; written on the timer thread and read on
     * the main thread through mTimeHandler.
     */
    int mCheckCount = 60;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_pay_sms_verify_activity);
        mTitleBar.setTitle("余额支付");
        mTitleBar.setLoginVisible(false);

        mPayBundle = getIntent().getExtras();
        initView();
        // Entering the screen immediately requests the first SMS code and starts the countdown.
        startTimer();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer and dropping queued message 0 keeps the handler from touching views
        // after the activity is gone.
        mBackTimer.cancel();
        mTimeHandler.removeMessages(0);
        super.onDestroy();
    }

    private void initView() {

        mGetCodeTv = (TextView)findViewById(R.id.na_pay_get_code_tv);
        mInputCodeEt = (EditText)findViewById(R.id.na_pay_get_code_et);
        mSmsCodeVerifyBtn = (Button)findViewById(R.id.na_sms_code_verify_btn);
        mSmsCodeVerifyBtn.setOnClickListener(this);
        mGetCodeLayout = (LinearLayout)findViewById(R.id.na_pay_get_code_layout);
        mGetCodeLayout.setOnClickListener(this);
        mSmsCodeTipTv = (TextView)findViewById(R.id.na_sms_code_tip);

        String smsCodeTip = getResources().getString(R.string.na_sms_code_tip);
        mPhone = mPayBundle.getString("phone_no");
        // Masks the middle digits, so 13812345678 shows as 138****5678; substring(7) needs at
        // least 7 characters.
        String phone = mPhone.substring(0, 3) + "****" + mPhone.substring(7);

        mSmsCodeTipTv.setText(String.format(smsCodeTip, phone));

        // 重获验证码倒计时定时器
        mBackTimer = new Timer();
        mBackTimerTask = new MyBackTimerTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.na_pay_get_code_layout:
                startTimer();
                break;
            case R.id.na_sms_code_verify_btn:
                sendPayRequest();
                break;
        }
    }
    // ================================timer
    class MyBackTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only changes the counter and leaves the
            // view update to mTimeHandler.
            mCheckCount--;
            mTimeHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created as a field during construction, so it is bound to the main thread's looper and may
     * update views.
     */
    Handler mTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // Trace: startTimer sets 60, the first tick after one second shows 59, and the
                    // sixtieth tick reaches 0, restores the red label and re-enables the request
                    // area.
                    if (mCheckCount <= 0) {

                        mGetCodeTv.setTextColor(Color.RED);
                        mGetCodeTv.setText("获取验证码");
                        mGetCodeLayout.setEnabled(true);

                        if(mBackTimerTask != null) {
                            // A cancelled TimerTask cannot be scheduled again, so it is dropped
                            // here and startTimer builds a fresh one for the next request.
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

    // 开启定时器
    private void startTimer() {

        // 获取验证码
        getVerifyCode();

        // 灰化按钮
        mGetCodeLayout.setEnabled(false);
        // Restarts from 60 on each request; the label shows 60 until the first tick.
        mCheckCount = 60;
        mGetCodeTv.setText("重获验证码(" + mCheckCount + ")");
        mGetCodeTv.setTextColor(Color.GRAY);

        if(mBackTimerTask == null) {
            mBackTimerTask = new MyBackTimerTask();
        }

        // First tick after one second, then every second, on the single mBackTimer kept for the
        // activity's lifetime.
        mBackTimer.schedule(mBackTimerTask, 1000, 1000);
    }

    /**
     * 支付请求
     */
    private void sendPayRequest() {

        String verifyCode = mInputCodeEt.getText().toString();

        // Only exactly six digits pass; anything else is rejected locally without a network call.
        if(!verifyCode.matches("[0-9]{6}")) {
            ToastUtil.showMessage(mContext, "验证码错误");
        } else {
            JSONObject paramJson = new JSONObject();
            paramJson.put("sms_code", verifyCode);
            paramJson.put("account_pay_pwd", mPayBundle.getString("pay_pwd"));
            paramJson.put("trade_no", mPayBundle.getString("payId"));
            paramJson.put("account_id", ConfigUtils.getUserName(mContext));
            paramJson.put("phone_no", mPhone);
            paramJson.put("pid", mPayBundle.getString("pid"));
            paramJson.put("sign", mPayBundle.getString("sign"));

            NaStringRequest.startRequest(mContext, paramJson.toJSONString(),
                    NaUrlPath.SEND_PAY_REQUEST, new NaResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            NaStringRequest.closeLoadingDialog();

                            // Closes the cashier flow before the business screen is notified.
                            CaExitCashierUtil.getInstance().exitApp();

                            // The caller can choose the broadcast action through receive;
                            // finished_qs_pay is used when it is empty.
                            String action = mPayBundle.getString("receive");
                            if(StringUtils.isEmpty(action)) {
                                action = "finished_qs_pay";
                            }

                            // 发送广播通知业务支付成功
                            Intent buinessIntent = new Intent(action);
                            // Limiting the broadcast to this package means only receivers in this
                            // app get the result.
                            buinessIntent.setPackage(getPackageName());
                            JSONObject obj = new JSONObject();
                            obj.put("orderNo",mPayBundle.getString("orderNo"));
                            obj.put("orderPrice",mPayBundle.getString("orderPrice"));
                            obj.put("entryType",mPayBundle.getInt("entryType", 0));
                            // 0000 is the result code this screen reports on success; entryType
                            // falls back to 0 when absent.
                            obj.put("result", "0000");
                            buinessIntent.putExtra("PayResult", obj.toJSONString());
                            sendBroadcast(buinessIntent);
                            finish();

                        }

                        @Override
                        public void onLoading(Dialog view) {
                            // The loading dialog stays up while the request runs and is closed in
                            // both onSuccess and onError.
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
     * 获取验证码
     */
    private void getVerifyCode() {

        JSONObject paramJson = new JSONObject();
        paramJson.put("phone_no", mPhone);
        paramJson.put("account_id", ConfigUtils.getUserName(mContext));
        paramJson.put("busi_type", 1);

        // Sends busi_type 1; success needs no handling because the countdown has already started,
        // and only errors reach the user as a toast.
        NaStringRequest.startRequest(mContext, paramJson.toJSONString(),
                NaUrlPath.GET_SMS_CODE_INFO, new NaResponseCallback() {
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
}
