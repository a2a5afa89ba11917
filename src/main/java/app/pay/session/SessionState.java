/*
 * Tracks what a session's next request should be: the last bound frame and its response status,
 * optional extra parameters and a cached request. The window stack feeds frames in through
 * onResult and bindResult. PayFlow asks buildRequest for the next request, and clear wipes the
 * status plus the request context's cookie and user agent.
 */
package app.pay.session;

import java.lang.ref.WeakReference;

import app.frame.FrameData;
import com.alipay.android.app.request.PayRequest;
import com.alipay.android.app.request.PayStatus;
import tid.TidProvider;
import ui.WindowPage;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionState {
	private PayStatus status;
	private FrameData lastResult;
	private JSONObject extraParams;
	private PayRequest request;
	private JSONObject resultData;
	private long timestamp;

	/**
	 * Held weakly, so this reference alone does not keep the session reachable.
	 */
	private WeakReference sessionRef;
	private boolean isWindow;

	protected SessionState(PaySession session) {
		this.request = null;
		this.lastResult = null;
		this.isWindow = false;

		this.sessionRef = new WeakReference(session);
		this.resultData = new JSONObject();
	}

	/**
	 * A default window page first clears status, extras and the request context; then the frame is
	 * bound.
	 */
	protected void onResult(FrameData result) {
		if (result instanceof WindowPage
				&& ((WindowPage) result).isDefaultWindow()) {
			resetForNext();

		}

		bindResult(result);
	}

	/**
	 * Returns the cached request when one exists, and null when no status is bound, which makes
	 * PayFlow build the request from result data instead. Otherwise extra parameters apply only
	 * when the last frame was a window page, and a tid is added whenever a provider exists.
	 */
	protected PayRequest buildRequest() {
		if (request != null || status == null) {
			return request;
		}

		JSONObject malParams = status.getParams();
		JSONObject userParams;
		if (extraParams != null && isWindow) {
			userParams = extraParams;
		} else {
			userParams = null;
		}

		RequestContext context = ((PaySession) sessionRef.get()).getRequestContext();

		// attach the tid when one is available
		TidProvider tp = TidProvider.getInstance();
		if (userParams == null) {
			userParams = new JSONObject();
		}
		if (null != tp) {
			try {
				userParams.put("tid", tp.getTid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		PayRequest builtRequest = new PayRequest(status.getAction(), userParams, malParams,
				context, status.getVersion());
		builtRequest.setExtra(status.getExtra());

		return builtRequest;
	}

	public void setExtraParams(JSONObject params) {
		extraParams = params;
	}

	protected void resetForNext() {
		clear();
	}

	/**
	 * Binding drops the cached request and extra parameters so neither carries over to the next
	 * frame.
	 */
	protected void bindResult(FrameData frame) {
		lastResult = frame;
		status = frame.getResponse();
		isWindow = frame instanceof WindowPage;

		request = null;
		extraParams = null;
	}

	protected void clear() {
		status = null;
		extraParams = null;
		request = null;

		((PaySession) sessionRef.get()).getRequestContext().clear();
	}

	public JSONObject getResultData() {
		return resultData;
	}

	public PayStatus getStatus() {
		return status;
	}

	public void markTime() {
		timestamp = System.currentTimeMillis();
	}

	public long getTimestamp() {
		return timestamp;
	}
}
