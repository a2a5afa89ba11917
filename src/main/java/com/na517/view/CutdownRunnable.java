/*
 * Drives a 60-second countdown by posting one tick per second to the button's handler, with arg1
 * counting from 59 down to 0.
 */
package com.na517.view;

import android.os.Message;

class CutdownRunnable implements Runnable {
	final HotelCutdownButton button;

	CutdownRunnable(HotelCutdownButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		for (int i = 59; i >= 0; i--) {
			try {
				Thread.sleep(1000);
				Message msg = button.handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = i;
				button.handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
