/*
 * Callback a window stack calls for each window page it pushes or restores. A thrown PayException
 * goes back to the caller of that push or pop.
 */
package app.pay.session;

import app.frame.FrameData;
import com.alipay.android.app.exception.PayException;

public interface WindowListener {
	public void onWindowChanged(WindowStack stack, FrameData frame)
			throws PayException;
}
