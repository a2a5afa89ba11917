/*
 * Updates the countdown label from messages posted by BindPwdCountdownTask. While mCheckCount is
 * above zero the label shows the count. At zero it restores the red get-code text, re-enables
 * mGetCodeLayout and cancels the task.
 */
package com.na517.pay.activity;

import android.os.Handler;
import android.os.Message;

class BindPwdInfoHandler extends Handler {

	final NaBindPwdInfoActivity activity;

	BindPwdInfoHandler(NaBindPwdInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// For example, with mCheckCount at 3 the label ends in (3); when it reaches 0 the
			// timer task is cancelled and the field set to null.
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
