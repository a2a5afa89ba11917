/*
 * Collects the pages and the error a payment session produces until the caller takes them. Pages
 * and error are guarded by the instance lock; session is volatile because the thread started in
 * onError reads it outside that lock, and release clears it.
 */
package ui;

import app.pay.session.PayFlow;
import app.pay.session.PaySession;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话中待交给调用方的页面与错误
 */
public class ResultHolder {
	private final List<WindowPage> pages = new ArrayList<WindowPage>();
	private Exception error;
	private int errorType;
	private volatile PaySession session;

	public void bindSession(PaySession session) {
		this.session = session;
	}

	public synchronized void onWindow(PayFlow flow, WindowPage page) {
		pages.add(page);
	}

	/**
	 * 记下错误并结束流程：没有错误页可确认，所以反复请求退出，直到支付线程醒来结束会话
	 */
	public synchronized void onError(final PayFlow flow, Exception e, int type) {
		error = e;
		errorType = type;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Calls exit every 50 ms until release sets session to null; an interrupt also
				// ends the loop.
				while (session != null) {
					flow.exit();
					try {
						Thread.sleep(50);
					} catch (InterruptedException ie) {
						return;
					}
				}
			}
		}).start();
	}

	public synchronized boolean isEmpty() {
		return pages.isEmpty() && error == null;
	}

	public synchronized void clear() {
		pages.clear();
		error = null;
		errorType = 0;
	}

	public synchronized void release() {
		clear();
		session = null;
	}
}
