/*
 * Holds one payment session: its state, window stack, request context, result holder and a flow
 * created on first use. It is keyed by id and tied to the binder caller's pid captured at
 * construction. Threads block in waitForResult until notifyWaiters or release sets the ready flag.
 * release unregisters the session and drops its references.
 */
package app.pay.session;

import android.os.Binder;

import com.alipay.android.app.IPayCallback;
import com.alipay.android.app.exception.PayException;
import tracking.SessionTracker;
import ui.ResultHolder;
import ui.WindowPage;

public final class PaySession implements SessionContext {
	private PayFlow flow;
	private ResultHolder pendingResult;

	private int callingPid;
	private int sessionId;

	private Object lock;
	private boolean resultReady;
	private String token;

	private RequestContext requestContext;
	private WindowStack windowStack;
	private SessionState state;
	private SessionEventListener flowListener;
	private static Class flowClass;

	protected PaySession(int id) {
		this.sessionId = id;
		// The pid is that of the current binder caller, so construction must happen inside that
		// call for client lookup and dead-process cleanup to match.
		this.callingPid = Binder.getCallingPid();

		this.lock = new Object();
		this.requestContext = new RequestContext();
		this.state = new SessionState(this);
		// State is created first because the window stack passes every pushed frame to it.
		this.windowStack = new WindowStack(state);

		this.pendingResult = new ResultHolder();
		this.pendingResult.bindSession(this);
	}

	@Override
	public int getId() {
		return sessionId;
	}

	public static void setFlowClass(Class flowClz) {
		flowClass = flowClz;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public IPayCallback getClient() {
		return SessionManager.getInstance().getClient(callingPid);
	}

	@Override
	public PayFlow getFlow() {
		if (flow == null) {
			flow = new PayFlow(this);
		}
		return flow;
	}

	/**
	 * Blocks until resultReady is set, then clears it so the next call waits again. It returns at
	 * once after release() has nulled the lock. An interrupt is rethrown as a PayException.
	 */
	public synchronized void waitForResult() throws PayException {
		if (lock == null) {
			return;
		}
		synchronized (lock) {
			try {
				while (!resultReady) {
					lock.wait();
				}
				resultReady = false;
			} catch (InterruptedException e) {
				throw new PayException(e.getClass());
			}
		}
	}

	public void notifyWaiters() {
		if (lock == null) {
			return;
		}
		synchronized (lock) {
			resultReady = true;
			lock.notifyAll();
		}
	}

	@Override
	public SessionState getState() {
		return state;
	}

	public void release() {
		SessionManager.getInstance().removeSession(sessionId);

		if (pendingResult != null) {
			pendingResult.release();
		}

		SessionTracker.getInstance().removeSession(sessionId);

		// Sets the ready flag too, so a blocked waiter wakes before the lock is dropped. notify
		// wakes one waiter.
		try {
			synchronized (lock) {
				resultReady = true;
				lock.notify();
			}
		} catch (Exception e) {

		}

		flow = null;
		pendingResult = null;
		sessionId = 0;
		callingPid = 0;
		lock = null;
	}

	public ResultHolder getPendingResult() {
		return pendingResult;
	}

	public int getCallingPid() {
		return callingPid;
	}

	@Override
	public WindowPage getTopResult() {
		return windowStack.findResultOfType();
	}

	@Override
	public RequestContext getRequestContext() {
		return requestContext;
	}

	public WindowStack getWindowStack() {
		return windowStack;
	}

	/**
	 * Creates the listener once by reflection from the class given to setFlowClass. If creation
	 * fails it stays null and is tried again on the next call.
	 */
	public SessionEventListener getListener() {
		if (flowClass != null && flowListener == null) {
			try {
				flowListener = (SessionEventListener) flowClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return flowListener;
	}
}
