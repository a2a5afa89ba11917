/*
 * On session start it asks the task manager to stop all tasks. On session end it points the
 * manager at the flow's redirect URL and starts the "lbs" task, printing any failure instead of
 * throwing it.
 */
package app.pay.session;

import app.monitor.TaskManager;

public class LbsSessionListener implements SessionEventListener {

	public LbsSessionListener() {
	}

	@Override
	public void onStart(PaySession session) {
		TaskManager.getInstance().stopAll();
	}

	@Override
	public void onEnd(PaySession session) {
		try {
			PayFlow flow = session.getFlow();
			String url = flow.getRedirectUrl();
			TaskManager.getInstance().setEndpoint(url);
			TaskManager.getInstance().startTask("lbs");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
