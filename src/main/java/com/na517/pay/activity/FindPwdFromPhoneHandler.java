package com.na517.pay.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on its creating thread and redraws the countdown that FindPwdFromPhoneCountdownTask
 * decrements on the timer thread.
 */
class FindPwdFromPhoneHandler extends Handler {

	final NaFindPwdFromPhoneActivity activity;

	FindPwdFromPhoneHandler(NaFindPwdFromPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// At zero the label resets, the get-code layout is re-enabled and the timer task is
			// cancelled.
			if(activity.countdown == 0){
				activity.countdownTv.setTextColor(0xffff0000);
				activity.countdownTv.setText("获取验证码");
	        	activity.getCodeLayout.setEnabled(true);
	    		if(null != activity.countDownTask){
	        		activity.countDownTask.cancel();
	        		activity.countDownTask = null;
	        	}
			}else{
				// For example, a countdown of 5 shows "重获验证码(5)".
				activity.countdownTv.setText("重获验证码(" + activity.countdown +")");
			}
    		break;
		default:
			 break;		
		}
        super.handleMessage(msg);
    }
	
}
