/*
 * Drives one payment session as a queue of flow states. run() drains the queue on one thread,
 * while next(), prevWindow(), exit() and requestReset() add states from other threads and wake
 * session waiters. A Next state calls runFlow. It builds requests from the session state, executes
 * them through the executor and pushes each result onto the window stack, stopping when a result
 * is terminal or ends the payment. Each window page pushed to the stack comes back through
 * onWindowChanged to the session's pending result. Reset and Exit empty the queue so they take
 * over at once, and failures become a result message plus an error callback.
 */
package app.pay.session;

import android.content.Context;
import android.text.TextUtils;

import app.frame.FrameData;
import app.frame.FrameType;
import app.frame.PayExecutor;
import app.monitor.CrashReporter;
import com.alipay.android.app.PayHelper;
import com.alipay.android.app.exception.PayAbortException;
import com.alipay.android.app.exception.PayException;
import com.alipay.android.app.exception.PayNetworkException;
import com.alipay.android.app.request.PayRequest;
import com.alipay.android.app.util.ErrorLogger;
import com.alipay.android.app.util.RequestBuilder;
import env.AppEnvironment;
import ui.WindowPage;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

public class PayFlow implements WindowListener {
	private PaySession session;

	private long sessionTime;
	private String bizType;
	private String resultMessage;
	private String redirectUrl;
	private String lastError;
	private FrameType processType;

	private FlowState requestedState;
	private FlowState currentState;
	/**
	 * FIFO of states that run() polls. The constructor seeds it with Next so the first run()
	 * executes a request. Reads and writes happen under this object's lock.
	 */
	private Queue pendingStates;

	private boolean finished = false;
	/**
	 * Set by runFlow once a result is terminal or ends the payment. While it is true, requestState
	 * lets a repeat of the last requested state through.
	 */
	private boolean hasPending;

	private PayExecutor executor;

	/**
	 * Response timestamp and result code of the last pushed result. waitInterval uses the code as
	 * the minimum gap in milliseconds before the next step.
	 */
	private long lastWindowTime;
	private int waitTime;

	public PayFlow(PaySession session) {
		this.session = session;
		this.currentState = FlowState.Next;
		this.pendingStates = new LinkedList();
		this.pendingStates.add(currentState);

		this.executor = new PayExecutor(session.getRequestContext());
		 this.session.getWindowStack().addListener(this);

		this.lastWindowTime = 0L;
		this.waitTime = 0;
	}

	public void setTradeInfo(String bizType, long time) {
		this.bizType = bizType;
		this.sessionTime = time;
	}

	public String getResultMessage() {
		// With no stored message, it builds the default message with code 6001 and caches it for
		// later calls.
		if (TextUtils.isEmpty(resultMessage)) {
			resultMessage = PayHelper.buildResultString(AppEnvironment.getInstance()
					.getMessages().getDefaultMessage(), "6001", "");
		}

		return resultMessage;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	@Override
	public void onWindowChanged(WindowStack stack, FrameData frame)
			throws PayException {

		// Only window pages are forwarded. Their name is kept in lastError so an Exit without a
		// finished payment reports the last window shown.
		if (!(frame instanceof WindowPage)) {
			return;
		}

		WindowPage result = (WindowPage) frame;
		if (result != null) {
			lastError = result.getName();
		}
		session.getPendingResult().onWindow(this, result);
	}

	/**
	 * Polls states until a handler returns true or the queue empties, and returns whether the flow
	 * completed. Network errors map to code 6002, while aborts and other exceptions map to 6001;
	 * each is reported through notifyError and returns false. The finally block clears
	 * requestedState so a later request for the same state is not rejected as a repeat.
	 */
	public boolean run() throws PayException {	
		boolean done = false;
		try {
			while (!done && hasQueuedState()) {
				waitInterval();
				FlowState state;
				synchronized (this) {
					state = (FlowState) pendingStates.poll();
					currentState = state;
				}

				switch (state) {
				// Wait does no work; the loop moves to the next queued state, or ends when none is
				// queued.
				case Wait:
					done = false;
					break;
				case Next:
					done = runFlow();
					break;
				// resetFlow queues Next and returns false, so the loop goes straight on to a fresh
				// request.
				case Reset:
					done = resetFlow();
					break;
				case PrevWindow:
					done = backToPrev();
					break;
				case ClearInvalid:
					done = clearInvalid();
					break;
				case PrevStep:
					done = prevStep();
					break;
				// Reports the last window name, or a fixed text when none was shown, only if the
				// payment did not finish; then it empties the window stack.
				case Exit:
					try {
						if(TextUtils.isEmpty(lastError)){
							lastError = "no show first window";
						}
						if (!finished) {
							CrashReporter.getInstance().report(lastError);
						}
					} catch (Exception e) {
						
					}
					session.getWindowStack().clearAll();
					done = true;
				default:
					done = true;
					break;
				}
			}
		} catch (PayNetworkException e) {
			resultMessage = PayHelper.buildResultString(AppEnvironment.getInstance()
					.getMessages().getDefaultMessage(), "6002", "");
			notifyError(e);
			return false;
		} catch (PayAbortException e) {
			resultMessage = PayHelper.buildResultString(AppEnvironment.getInstance()
					.getMessages().getAbortMessage(), "6001", "");
			notifyError(e);
			return false;
		} catch (Exception e) {
			ErrorLogger.log(e);
			CrashReporter.getInstance().reportException(e,"crash");
			resultMessage = PayHelper.buildResultString(AppEnvironment.getInstance()
					.getMessages().getErrorMessage(), "6001", "");
			notifyError(e);
			return false;
		} finally {
			synchronized (this) {
				requestedState = null;
				currentState = null;
			}
		}

		return done;
	}

	/**
	 * Returns true, which ends run(), when popToPrevious finds nothing earlier to show; the stack
	 * is cleared first. A failure is logged and also ends run().
	 */
	private boolean backToPrev() {
		boolean flag;
		try {
			flag = session.getWindowStack().popToPrevious();
			if (flag) {
				session.getWindowStack().clearAll();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			flag = true;
		}

		return flag;
	}

	/**
	 * Drops non-default windows. It ends run() when the stack ends empty or the pop fails.
	 */
	private boolean clearInvalid() {
		boolean flag;
		try {
			flag = session.getWindowStack().popUntilCompleted();
		} catch (Exception e) {
			ErrorLogger.log(e);
			flag = true;
		}

		return flag;
	}

	private boolean prevStep() {
		boolean stat;
		try {
			stat = session.getWindowStack().popCompleted();
			if (stat) {
				session.getWindowStack().clearAll();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
			stat = true;
		}
		
		return stat;
	}

	/**
	 * Wipes the session state and the window stack, then queues Next. It returns false so run()
	 * keeps looping into that Next.
	 */
	private boolean resetFlow() {
		session.getState().resetForNext();
		session.getWindowStack().clearAndReset();
		synchronized (this) {
			pendingStates.add(FlowState.Next);
		}
		
		return false;
	}

	private synchronized boolean hasQueuedState() {
		return !pendingStates.isEmpty();
	}

	public boolean next() {
		return requestState(FlowState.Next);
	}

	public boolean prevWindow() {
		return requestState(FlowState.PrevWindow);
	}

	public boolean exit() {
		try {
			// A failure here is only logged, so the Exit state is still queued.
			session.getWindowStack().clearAll();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return requestState(FlowState.Exit);
	}

	public boolean requestReset() {
		return requestState(FlowState.Reset);
	}

	// keeps at least waitTime ms between the last window and the next step
	private void waitInterval() {
		long now = Calendar.getInstance().getTimeInMillis();
		long elapsed;
		if (lastWindowTime == 0) {
			elapsed = 0;
		}else {
			elapsed = now - lastWindowTime;
		}
		
		// Example: with waitTime 500 and a result 200 ms old, it sleeps 300 ms. With no recorded
		// window, lastWindowTime is 0, so elapsed is 0 and it does not sleep.
		if(elapsed > 0 && waitTime > 0 && waitTime - elapsed > 0){
			try {
				Thread.sleep(waitTime - elapsed);
			} catch (InterruptedException e) {
				ErrorLogger.log(e);
			}
		}

	}

	private void recordWindow(FrameData frame) {
		lastWindowTime = frame.getResponse().getTimestamp();
		waitTime = frame.getResultCode();
	}

	/**
	 * onError gets type 1 for an Msp request and 4 for a Mini request when the stack still holds a
	 * frame, and 0 otherwise.
	 */
	private void notifyError(Exception e) throws PayException {
		FrameData topresult = session.getWindowStack().peekResult();
		boolean flag = topresult == null;
		int type = 0;
		if (processType == FrameType.Msp && !flag) {
			type = 1;
		} else if (processType == FrameType.Mini && !flag) {
			type = 4;
		}
		session.getPendingResult().onError(this, e, type);
	}

	/**
	 * Reset and Exit replace everything queued and always succeed. Other states are queued only
	 * when they differ from the last requested state (or hasPending allows a repeat), are not
	 * already queued, and no Wait is queued; otherwise it returns false. Each accepted request
	 * wakes threads blocked in waitForResult.
	 */
	private synchronized boolean requestState(FlowState state) {
		boolean flag = true;
		if (state == FlowState.Reset) {
			flag = true;
			currentState = FlowState.Reset;
			requestedState = FlowState.Reset;
			pendingStates.clear();
			pendingStates.add(FlowState.Reset);
			session.notifyWaiters();
		} else if (state == FlowState.Exit) {
			flag = true;
			currentState = FlowState.Exit;
			requestedState = FlowState.Exit;
			pendingStates.clear();
			pendingStates.add(FlowState.Exit);
			session.notifyWaiters();
		} else if ((hasPending || requestedState != state)
				&& !pendingStates.contains(state)
				&& !pendingStates.contains(FlowState.Wait)) {
			flag = true;
			requestedState = state;
			pendingStates.add(state);
			session.notifyWaiters();
		} else {
			flag = false;
		}

		return flag;
	}

	/**
	 * Returns true at once when the payment already finished or the top frame's response ends it.
	 * Otherwise it peeks at the head of the queue. If Exit, Reset or Wait is there, it returns
	 * (true only for Exit) and leaves the state for run() to poll. Otherwise it waits the
	 * interval, builds a request from the session state, falling back to RequestBuilder with the
	 * result data, executes it and pushes the result.
	 */
	private boolean runFlow() throws PayException, PayAbortException {
		boolean stat;
		if (finished) {
			stat = true;
			return stat;
		}

		FrameData topresult = session.getWindowStack().peekResult();
		if (topresult != null && (topresult.getResponse().isEnd()) ) {
			stat = true;
			return stat;
		}

		stat = false;
		finished = false;
		hasPending = false;
		boolean pending = false;
		FrameData result;
		do {
			synchronized (this) {
				if (pendingStates.size() > 0) {
					currentState = (FlowState) pendingStates.peek();
				}
			}
			
			if(currentState == FlowState.Exit){
				stat = true;
				return stat;
			}else if(currentState == FlowState.Reset){
				stat = false;
				return stat;
			}else if(currentState == FlowState.Wait){
				stat = false;
				return stat;
			}
			
			waitInterval();
			
			Context activity = AppEnvironment.getInstance().getContext();
			PayRequest req = session.getState().buildRequest();
			JSONObject data = null;
			if (req == null) {
				data = session.getState().getResultData();
				req = RequestBuilder.build(session.getRequestContext(), bizType, data);
			}

			processType = req.getFrameType();
			session.getState().markTime();
			result = executor.execute(activity, req);

			if (result != null) {
				// A null result leaves hasPending false, so the request is built and executed
				// again.
				pending = isTerminalResult(result);
				finished = result.getResponse().isEnd();
				hasPending = pending || finished;

				recordWindow(result);
				session.getWindowStack().push(result);
			}

		} while (!hasPending);
		
		waitInterval();

		// Message and redirect URL come from the ending response. A terminal but unfinished result
		// leaves resultMessage null, so getResultMessage falls back to its default, and the method
		// returns false.
		resultMessage = null;
		if (finished) {
			resultMessage = result.getResponse().getResultMessage();
			redirectUrl = result.getResponse().getRedirectUrl();
		}
		
		stat =  pending ? false : finished;
		return stat;
	}

	/**
	 * The window types listed here end runFlow's loop. Any other type, or a frame that is not a
	 * window page, does not.
	 */
	private boolean isTerminalResult(FrameData result) {
		boolean stat = false;
		if (result != null && (result instanceof WindowPage)) {
			int type = ((WindowPage) result).getWindowType();
			switch (type) {
			case -10:
			case 5:
			case 6:
			case 1:
			case 2:
			case 7:
			case 4:
			case 10:
			case 8:
			case 9:
				stat = true;
				break;
			default:
				stat = false;
			}
		}

		return stat;
	}

}
