/*
 * Shows the payment result and its tip text, then returns the user automatically after a short
 * countdown. A Timer ticks every second after a one-second delay; each tick decrements mCheckCount
 * and posts message 0 to mTimeHandler. When the count reaches zero, the handler stops the timer,
 * opens the insurance list or the flight search depending on the first order's sub-business type,
 * and exits the cashier. onDestroy stops the timer and drops queued ticks.
 */
package com.na517.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.activity.CaLocationActivity;
import com.na517.cashier.util.CaExitCashierUtil;
import com.na517.cashier.util.CaPostCashierUtil;
import com.na517.flight.FlightSearchActivity;
import com.na517.insurance.InsuranceProductListActivity;
import com.na517.uas.TotalUsaAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付成功界面，倒计时结束后自动返回
 */
public class NaPaySuccessActivity extends CaLocationActivity {

    /**
     * Starting at 4 with a one-second period, the fourth tick, about four seconds in, brings it to
     * 0 and triggers the return.
     */
    int mCheckCount = 4;

    private Timer mBackTimer;
    MyBackTimerTask mBackTimerTask;
    private TextView mPaySuccessTip;
    class MyBackTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread; the message hands the check over to the handler, which was
            // built with the activity.
            mCheckCount--;
            mTimeHandler.sendEmptyMessage(0);
        }
    }

    Handler mTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The null check stops a tick that was already queued after cancelling from
                // starting the screens a second time.
                if (mCheckCount <= 0 && mBackTimerTask != null) {
                    // 倒计时结束，停止计时
                    if (mBackTimerTask != null) {
                        mBackTimerTask.cancel();
                        mBackTimerTask = null;
                    }
                    mBackTimer.cancel();
                    // Uses the first order in the shared cashier model, so that model and its
                    // order list must still be filled when the countdown ends.
                    if ("IndepInsur".equals(CaPostCashierUtil.mOrderAndPayMode.BTCModel.OrderInfoList
                            .get(0).SubBuinessType)) {
                        qStartActivity(InsuranceProductListActivity.class);
                    }
                    // 其他业务返回机票搜索页
                    else {
                        qStartActivity(FlightSearchActivity.class);
                    }
                    CaExitCashierUtil.getInstance().exitApp();

                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.na_pay_success_activity);
        mTitleBar.setTitle("支付结果");
        mTitleBar.setLoginVisible(false);
        mBackTimer = new Timer();
        mBackTimerTask = new MyBackTimerTask();
        mBackTimer.schedule(mBackTimerTask, 1000, 1000);
        TotalUsaAgent.onClick(mContext, "449", null);
        mPaySuccessTip = (TextView) findViewById(R.id.na_pay_success_tv);
        if (getIntent().getExtras() != null) {
            mPaySuccessTip.setText(getIntent().getExtras().getString("paytip"));
        }

    }

    @Override
    protected void onDestroy() {
        // Stops future ticks and removes queued ones so no screen is launched after this activity
        // is gone.
        mBackTimer.cancel();
        mTimeHandler.removeMessages(0);
        super.onDestroy();
    }
}
