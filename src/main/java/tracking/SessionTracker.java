/*
 * Shares one map from session id to start time; removeSession drops an entry under the instance
 * lock, and an unknown id is ignored.
 */
package tracking;

import android.util.SparseArray;

/**
 * 记录各支付会话开始的时间，会话释放时移除
 */
public class SessionTracker {
	private static SessionTracker instance;
	private final SparseArray<Long> startTimes = new SparseArray<Long>();

	public static synchronized SessionTracker getInstance() {
		if (instance == null) {
			instance = new SessionTracker();
		}
		return instance;
	}

	public synchronized void removeSession(int sessionId) {
		startTimes.remove(sessionId);
	}
}
