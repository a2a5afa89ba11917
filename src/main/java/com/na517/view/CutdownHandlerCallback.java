/*
 * Applies each countdown tick to a HotelCutdownButton on the handler's thread; messages with what
 * 1 carry the remaining seconds in arg1.
 */
package com.na517.view;

import android.os.Handler.Callback;
import android.os.Message;

import com.na517.R;

class CutdownHandlerCallback implements Callback {

	final HotelCutdownButton cutdownButton;

	CutdownHandlerCallback(HotelCutdownButton cutdownButton) {
		this.cutdownButton = cutdownButton;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Zero ends the countdown: retry text, normal background and enabled again; any other
			// count shows the seconds left in gray, disabled.
			if (msg.arg1==0) {
				cutdownButton.setText("重新获取");	
				cutdownButton.setBackgroundResource(R.drawable.hotel_cutdown_rectangle_shape_normal);
				cutdownButton.setTextColor(cutdownButton.getResources().getColor(R.color.black));
				cutdownButton.setEnabled(true);
			}else {
				cutdownButton.setText(msg.arg1+"秒后重发");	
				cutdownButton.setTextColor(cutdownButton.getResources().getColor(R.color.gray));
				cutdownButton.setEnabled(false);
			}
			break;
		}
		return true;
	}

}
