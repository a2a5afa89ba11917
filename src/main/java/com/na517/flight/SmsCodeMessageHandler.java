/*
 * Writes the code stored under messagecode into FindDKPwdActivity's SMS code field; it runs on the
 * handler's looper thread, and SmsCodeReceiver sends these messages.
 */
package com.na517.flight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SmsCodeMessageHandler extends Handler {
    final FindDKPwdActivity activity;

    SmsCodeMessageHandler(FindDKPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        String code = b.getString("messagecode");
        activity.mSmsCodeEt.setText(code);
    }
}
