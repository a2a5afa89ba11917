/*
 * Updates the countdown label from messages posted by FindPwdFromPhoneCountdownTask. While
 * mCheckCount is above zero the label shows the count. At zero it restores the red get-code text,
 * re-enables mGetCodeLayout and cancels the task.
 */
package com.na517.pay.activity;

import android.os.Handler;
import android.os.Message;

class FindPwdFromPhoneHandler extends Handler {

	final NaFindPwdFromPhoneActivity activity;

	FindPwdFromPhoneHandler(NaFindPwdFromPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// For example, with mCheckCount at 2 the label ends in (2); when it reaches 0 the
			// timer task is cancelled and its field cleared to null.
			if(activity.mCheckCount == 0){
				activity.mGetCodeTv.setTextColor(0xffff0000);
				activity.mGetCodeTv.setText("获取验证码");
	        	activity.mGetCodeLayout.setEnabled(true);
	    		if(null != activity.mBackTimerTask){
	        		activity.mBackTimerTask.cancel();
	        		activity.mBackTimerTask = null;
	        	}
			}else{
				activity.mGetCodeTv.setText("重获验证码(" + activity.mCheckCount +")");
			}
    		break;
		default:
			 break;		
		}
        super.handleMessage(msg);
    }
	
}
