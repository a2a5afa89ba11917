/*
 * Drives the send-code button of FindDKPwdActivity during a countdown. Each tick disables the
 * button, switches it to the countdown background and shows the seconds left. onFinish restores
 * the label, the clickability and the normal background.
 */
package com.na517.flight;

import android.os.CountDownTimer;

import com.na517.R;

class SmsResendTimer extends CountDownTimer {
    final FindDKPwdActivity activity;

    public SmsResendTimer(FindDKPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.mSendSMSBtn.setText("发送验证码");
        activity.mSendSMSBtn.setClickable(true);
        activity.mSendSMSBtn.setBackgroundResource(R.drawable.home_opinion_selector);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mSendSMSBtn.setClickable(false);
        activity.mSendSMSBtn.setBackgroundResource(R.drawable.btn_cutdown_solid_normal);
        // Integer division truncates, so 59,500 ms left shows as 59 seconds.
        activity.mSendSMSBtn.setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
