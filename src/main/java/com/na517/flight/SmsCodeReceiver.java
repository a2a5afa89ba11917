/*
 * Reads incoming SMS PDUs from the broadcast and extracts a verification code from each message
 * body with the activity's patternCode. Each code found is posted to the activity's handler, which
 * fills it into the input field. Messages with an empty sender or no matching code are skipped.
 */
package com.na517.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

class SmsCodeReceiver extends BroadcastReceiver {
    final FindDKPwdActivity activity;

    SmsCodeReceiver(FindDKPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The pdus extra holds one byte array per message part, so each part is parsed and matched
        // on its own.
        Object[] objs = (Object[]) intent.getExtras().get("pdus");

        for (Object obj : objs) {
            byte[] pdu = (byte[]) obj;

            SmsMessage sms = SmsMessage.createFromPdu(pdu);

            String message = sms.getMessageBody();

            String from = sms.getOriginatingAddress();

            if (!TextUtils.isEmpty(from)) {

                String smsCode = activity.patternCode(message);

                if (!TextUtils.isEmpty(smsCode)) {

                    // hand the code to the UI thread, which fills it into the input field
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();

                    bundle.putString("messagecode", smsCode);
                    msg.setData(bundle);
                    activity.handler.sendMessage(msg);
                }
            }
        }
    }
}
