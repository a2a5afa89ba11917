/*
 * Process-wide registry that maps session ids to sessions and caller pids to client callbacks.
 * Sessions are created on demand and can be found by caller pid. A session is destroyed by exiting
 * its flow, removing it from the registry and releasing its result holder. cleanupDeadSessions
 * does this for sessions whose caller process is no longer listed as running.
 */
package app.pay.session;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;
import android.util.SparseArray;

import com.alipay.android.app.IPayCallback;
import env.AppEnvironment;

import java.util.List;

public class SessionManager {
	private static SessionManager instance;

	private SparseArray sessions;

	private SparseArray clients;

	private SessionManager() {
		sessions = new SparseArray();
		clients = new SparseArray();
	}

	public static final SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}

		return instance;
	}

	/**
	 * Keyed by Binder.getCallingPid, so this must run inside the binder call from the client's
	 * process.
	 */
	public synchronized void putClient(IPayCallback listener) {
		int pid = getCallingPid();
		clients.put(pid, listener);
	}

	public synchronized boolean hasSession(int id) {
		return sessions.get(id) != null;
	}

	public synchronized PaySession getOrCreateSession(int id) {
		PaySession session = (PaySession) sessions.get(id);
		if (session == null) {
			session = new PaySession(id);
			sessions.put(id, session);
		}

		return session;
	}

	/**
	 * getFlow creates a flow when none exists, so exit() is requested for every session passed in.
	 */
	public static void destroySession(SessionManager manager,
			PaySession session) {
		if (session.getFlow() != null) {
			session.getFlow().exit();
		}
		
		manager.removeSession(session.getId());
		
		if (session.getPendingResult() != null) {
			session.getPendingResult().release();
		}
	}

	// drops the sessions whose calling process is no longer running
	public void cleanupDeadSessions() {
		ActivityManager am = (ActivityManager) AppEnvironment.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		
		// Walks from the end because destroySession removes entries, which shifts the later
		// indices.
		for (int i = sessions.size() - 1; i >= 0; i--) {
			int key = sessions.keyAt(i);
			PaySession session = (PaySession) sessions.get(key);
			if (session == null) {
				continue;
			}
			
			int callingPid = session.getCallingPid();
			boolean running = false;
			for (ActivityManager.RunningAppProcessInfo proc : processes) {
				// running becomes true if any listed process has the session's pid; once true it
				// stays true.
				running = callingPid == proc.pid || running;
			}
			if (!running) {
				destroySession(this, session);
				continue;
			}
		}
	}

	private int getCallingPid() {
		return Binder.getCallingPid();
	}

	public synchronized IPayCallback getClient(int pid) {
		return (IPayCallback) clients.get(pid);
	}

	public synchronized void removeClient() {
		int pid = getCallingPid();
		clients.remove(pid);
	}

	public int size() {
		return sessions != null ? sessions.size() : 0;
	}

	public synchronized void removeSession(int sessionId) {
		sessions.put(sessionId, null);
		sessions.remove(sessionId);
	}

	/**
	 * Returns the first session, in ascending key order, that belongs to the current caller's pid
	 * and has an id other than curId, or null.
	 */
	public synchronized PaySession findOtherSession(int curId) {
		int callingPid = getCallingPid();

		for (int i = 0; i < sessions.size(); i++) {
			int key = sessions.keyAt(i);

			PaySession session = (PaySession) sessions.get(key);
			if (session == null) {
				continue;
			}

			int pid = session.getCallingPid();

			if (pid == callingPid && session.getId() != curId) {
				return session;
			}
		}

		return null;
	}

	/**
	 * Requests Exit on each session's flow but leaves the sessions registered.
	 */
	public void cancelAll() {
		for (int i = 0; i < sessions.size(); i++) {
			int key = sessions.keyAt(i);

			PaySession session = (PaySession) sessions.get(key);
			if (session == null) {
				continue;
			}

			session.getFlow().exit();
		}
	}

}
