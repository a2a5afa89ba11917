/*
 * A button that starts disabled with a 60-second resend countdown as soon as it is constructed,
 * and again on reset. A background thread sleeps one second at a time and posts the remaining
 * seconds to a Handler. The Handler updates the text and re-enables the button at zero.
 */
package com.na517.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.na517.R;

public class CutdownButton extends Button {

	public CutdownButton(Context context) {
		super(context);
		init();
	}

	public CutdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CutdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setText("60秒后重发");
		this.setTextColor(this.getResources().getColor(R.color.gray));
		this.setEnabled(false);
		new Thread(new CutdownThread()).start();
	}
	
	public void reset(){
		init();
	}
	
	/**
	 * As a field initializer, this runs before any constructor body, so the handler exists before
	 * init starts the thread. It uses the Looper of the thread that builds the view.
	 */
	final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 0) {
					setText("重新获取");
					setTextColor(getResources().getColor(R.color.black));
					setEnabled(true);
				} else {
					setText(new StringBuilder().append(msg.arg1).append("秒后重发").toString());
					setTextColor(getResources().getColor(R.color.gray));
					setEnabled(false);
				}
				break;

			default:
				break;
			}
			return true;
		}
	});

	class CutdownThread implements Runnable {
		@Override
		public void run() {
			for (int i = 59; i >= 0; i--) {
				// An interrupted sleep throws before the message is sent. That count is skipped
				// and the loop moves on.
				try {
					Thread.sleep(1000);
					Message message = handler.obtainMessage();
					message.what = 1;
					message.arg1 = i;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
