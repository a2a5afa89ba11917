/*
 * A text view that acts as a verification-code button with a 60-second countdown. Every
 * constructor shows "获取验证码" on the normal background. reset switches to a disabled gray "60秒后重发"
 * state and starts a thread that posts one message a second. The handler updates the text on each
 * message and, when the count reaches 0, restores an enabled "重新获取" state. shutdown interrupts the
 * thread, which stops posting messages.
 */
package com.na517.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.na517.R;

/**
 * 
 * 酒店验证码获取按钮
 * 
 */
public class HotelCutdownButton extends TextView {

	public HotelCutdownButton(Context context) {
		super(context);

		setText("获取验证码");

		setBackgroundResource(R.drawable.hotel_cutdown_rectangle_shape_normal);
	}

	public HotelCutdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		setText("获取验证码");
		setBackgroundResource(R.drawable.hotel_cutdown_rectangle_shape_normal);
	}

	public HotelCutdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setText("获取验证码");
		setBackgroundResource(R.drawable.hotel_cutdown_rectangle_shape_normal);
	}

	/**
	 * mThread keeps only the newest thread, so shutdown interrupts only the thread started by the
	 * latest reset.
	 */
	private void init() {

		// 初始状态按钮背景、文本、可用状态、焦点、
		setText("60秒后重发");
		setTextColor(getResources().getColor(R.color.gray));

		setBackgroundResource(R.drawable.hotel_cutdown_rectangle_shape_pressed);
		setEnabled(false);

		// 启动线程倒计时
		mThread = new Thread(new CutdownThread());
		mThread.start();
	}

	// 倒计时
	class CutdownThread implements Runnable {

		public void run() {
			// Each loop sleeps before it sends, so "59秒后重发" appears after 1 second and arg1 0
			// arrives after 60 seconds.
			for (int i = 59; i >= 0; i--) {
				try {
					Thread.sleep(1000);
					// 用handler对参数进行刷新
					Message msg = handler.obtainMessage();
					msg.what = WHAT_LOGIN_RESULT;
					msg.arg1 = i;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// 被中断时结束倒计时
					Thread.currentThread().interrupt();
					return;
				}
			}
		}

	}

	/**
	 * 重置显示
	 */
	public void reset() {
		init();
	}

	/**
	 * 关闭线程
	 */
	public void shutdown() {
		if (mThread != null) {
			mThread.interrupt();
		}
	}

	/** 倒计时线程 */
	private Thread mThread;
	/** 获取验证码结果 **/
	private static final int WHAT_LOGIN_RESULT = 1;

	/** 验证码消息更新主线程 */
	final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_LOGIN_RESULT:
				// arg1 0 is the last message of a full countdown and puts the button back in its
				// clickable state.
				if (msg.arg1 == 0) {
					setText("重新获取");
					setBackgroundResource(R.drawable.hotel_cutdown_rectangle_shape_normal);
					setTextColor(getResources().getColor(R.color.black));
					setEnabled(true);
				} else {
					setText(msg.arg1 + "秒后重发");
					setTextColor(getResources().getColor(R.color.gray));
					setEnabled(false);
				}
				break;

			}
			return true;
		}
	});

}
