/*
 * Stack of the window pages shown in a session, kept in step with the session state. Every pushed
 * frame is bound to the state, and window pages are also stacked and announced to listeners. The
 * pop methods back out of windows for PayFlow's navigation states. They rebind the state to the
 * new top either silently through refreshTop or as a restored, announced page through discardTop.
 */
package app.pay.session;

import app.frame.FrameData;
import com.alipay.android.app.exception.PayException;
import com.alipay.android.app.util.ErrorLogger;
import ui.WindowPage;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

public class WindowStack {
	private Stack windows;
	private ArrayList listeners;
	private SessionState state;

	public WindowStack(SessionState sessionState) {
		windows = new Stack();
		listeners = new ArrayList();
		state = sessionState;
	}

	public void addListener(WindowListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Frames that are not window pages still update the session state, but they are not stacked or
	 * announced.
	 */
	public void push(FrameData frame) throws PayException {
		if (frame == null) {
			return;
		}
		WindowPage result;
		state.onResult(frame);
		if (frame instanceof WindowPage) {
			result = (WindowPage) frame;
			windows.push(result);
			notifyListeners(result);
		}
	}

	/**
	 * Returns true when there is nothing to go back to: popUntilCompleted emptied the stack, the
	 * stack is empty, or the top response ends the payment. Otherwise it pops pages until a
	 * default window that is not skipped on back reaches the top, restores it and returns false.
	 * If the stack empties along the way, it returns true.
	 */
	public boolean popToPrevious() throws PayException {
		boolean flag = true;
		WindowPage result = null;

		if (popUntilCompleted()) {
			flag = true;
			return flag;
		}

		if ((windows.isEmpty())
				|| ((WindowPage) windows.peek()).getResponse().isEnd()) {
			flag = true;
			return flag;
		}

		do {
			try {
				result = popTopResult();
			} catch (EmptyStackException e) {
				ErrorLogger.log(e);
			}
			if (windows.isEmpty()) {
				flag = true;
				break;
			}

			result = (WindowPage) windows.peek();
			if (!result.isDefaultWindow()) {
				continue;
			}
			flag = result.isSkippedOnBack();
		} while (flag);

		if (result != null) {
			discardTop();
		}

		return flag;
	}

	/**
	 * Pops non-default pages until a default page is on top and rebinds the state to it. Returns
	 * true when the stack ends empty, and false when a default page remains.
	 */
	public boolean popUntilCompleted() {
		boolean flag = true;
		boolean stat;
		do {
			if (windows.isEmpty()) {
				break;
			} else {
				stat = ((WindowPage) windows.peek()).isDefaultWindow();
				if (!stat) {
					popTopResult();
				}
				if (stat) {
					refreshTop();
					flag = windows.isEmpty();
				}
			}
		} while (!stat);

		return flag;
	}

	/**
	 * Pops the top page. If that page was not a default window, it is the only pop and the new top
	 * is rebound silently. If it was, popping continues until a default page is on top, which is
	 * then restored through discardTop. Returns whether the stack ended empty.
	 */
	public boolean popCompleted() throws PayException {
		WindowPage firstResult;
		firstResult = null;

		boolean flag = false;
		do {
			try {
				if (windows.isEmpty()) {
					flag = true;
					return flag;
				}
				WindowPage topResult = popTopResult();
				if (firstResult == null) {
					firstResult = topResult;
				}
				if (windows.isEmpty()) {
					flag = true;
					return flag;
				}

				WindowPage prevResult = (WindowPage) windows.peek();

				if (!firstResult.isDefaultWindow()) {
					break;
				}

				flag = prevResult.isDefaultWindow();
			} catch (EmptyStackException e) {
				ErrorLogger.log(e);
				break;
			}
		} while (!flag);

		if (firstResult.isDefaultWindow()) {
			discardTop();
		} else {
			refreshTop();
		}

		return windows.isEmpty();
	}

	/**
	 * resetForNext only calls clear, so clearAll and clearAndReset have the same effect: both
	 * empty the stack and wipe status, extras, cached request and request context.
	 */
	public void clearAll() {
		windows.clear();
		state.resetForNext();
	}

	protected void clearAndReset() {
		windows.clear();
		state.clear();
	}

	private void notifyListeners(FrameData frame) throws PayException {
		for (WindowListener listener : (ArrayList<WindowListener>) listeners) {
			listener.onWindowChanged(this, frame);
		}
	}

	/**
	 * Marks the new top as restored, rebinds the state through onResult and notifies listeners as
	 * if the page were shown again.
	 */
	private void discardTop() throws PayException {
		if (windows.isEmpty()) {
			return;
		}
		WindowPage result = (WindowPage) windows.peek();
		result.setRestored(true);
		state.onResult(result);
		notifyListeners(result);
	}

	public void refreshTop() {
		if (windows.isEmpty()) {
			return;
		}
		state.bindResult((FrameData) windows.peek());
	}

	/**
	 * The page is released before it is returned. On an empty stack this throws
	 * EmptyStackException.
	 */
	private WindowPage popTopResult() {
		WindowPage result = (WindowPage) windows.pop();
		result.release();
		return result;
	}

	public FrameData peekResult() {
		return !windows.isEmpty() ? (FrameData) windows.peek() : null;
	}

	/**
	 * Searches from the top down and returns the nearest page of window type 4 or 9.
	 */
	protected WindowPage findResultOfType() {
		if (!windows.isEmpty()) {
			for (int i = -1 + windows.size(); i >= 0; i--) {
				WindowPage result = (WindowPage) windows.get(i);
				if (result.getWindowType() == 4
						|| result.getWindowType() == 9) {
					return result;
				}
			}
		}

		return null;
	}
}
