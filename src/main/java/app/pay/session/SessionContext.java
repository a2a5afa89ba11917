/*
 * Accessors a session exposes: id, client callback, flow, state, request context and the nearest
 * matching window page.
 */
package app.pay.session;

import com.alipay.android.app.IPayCallback;
import ui.WindowPage;

public interface SessionContext {
	public int getId();
	
	public IPayCallback getClient();

	public PayFlow getFlow();

	public SessionState getState();

	public RequestContext getRequestContext();

	public WindowPage getTopResult();
}
