/*
 * Runs one request against the configured gateway URL. It posts the request JSON, rejects non-200
 * replies, passes any Set-Cookie value to the shared RequestContext, and parses the body into a
 * FrameData. Transport failures become PayNetworkException and malformed JSON becomes a plain
 * PayException, so callers can tell the two apart by type.
 */
package app.frame;

import android.content.Context;

import app.pay.session.RequestContext;

import com.alipay.android.app.exception.PayException;
import com.alipay.android.app.exception.PayNetworkException;
import com.alipay.android.app.request.PayRequest;
import com.alipay.android.app.request.PayStatus;

import env.AppEnvironment;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 把一次支付请求发到网关，把应答解析成结果帧
 */
public class PayExecutor {
	/**
	 * Per-session state that execute writes the latest cookie into.
	 */
	private final RequestContext requestContext;

	public PayExecutor(RequestContext requestContext) {
		this.requestContext = requestContext;
	}

	public FrameData execute(Context context, PayRequest request) throws PayException {
		String body;
		try {
			HttpResponse response = HttpHelper.sendRequest(context,
					AppEnvironment.getInstance().getConfig().getGatewayUrl(), request.toJson());
			if (response.getStatusLine().getStatusCode() != 200) {
				// The body of a rejected reply is drained first so that the connection is released
				// before the error is thrown.
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				throw new PayNetworkException("http " + response.getStatusLine().getStatusCode());
			}
			// Only the first Set-Cookie header is read.
			Header cookie = response.getFirstHeader("Set-Cookie");
			if (cookie != null) {
				requestContext.setCookie(cookie.getValue());
			}
			// Reading the body can also throw IOException, which the catch below turns into a
			// network error.
			body = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new PayNetworkException(e.getMessage());
		}
		try {
			JSONObject json = new JSONObject(body);
			// The frame type comes from the request, not the reply.
			FrameData frame = new FrameData(request.getFrameType(), PayStatus.parse(json));
			// A reply without wait, such as {"end":true}, yields 0.
			frame.setResultCode(json.optInt("wait", 0));
			return frame;
		} catch (org.json.JSONException e) {
			throw new PayException("bad response");
		}
	}
}
