/*
 * Base for jobs that run doWork on a thread of their own, one run at a time per instance: start
 * sets running under lock and starts the worker thread, and TaskRunner clears running when doWork
 * ends, on every exit path. Subclasses also get checks for pending session entries and a Wi-Fi
 * connection.
 */
package app.monitor;

import android.content.Context;
import app.common.NetworkType;
import app.common.NetworkUtils;
import app.pay.session.SessionManager;

/**
 * 后台任务的基类实现。
 */
public abstract class BackgroundTask {
    private Context context;
    private Runnable worker = new TaskRunner(this);
    boolean running;
    Object lock;

    public final void start() {
        // Check and set share the lock, so concurrent calls start only one thread.
        synchronized (this.lock) {
            if (this.running) {
                return;
            }
            this.running = true;
        }
        new Thread(this.worker).start();
    }

    protected abstract void doWork();

    protected final boolean hasPendingData() {
        return SessionManager.getInstance().size() > 0;
    }

    protected final boolean isWifiConnected() {
        return NetworkUtils.getNetworkType(this.context) == NetworkType.WIFI;
    }

    protected final Context getContext() {
        return this.context;
    }

    protected abstract boolean isFinished();

    protected abstract void requestStop();

    protected BackgroundTask(Context context) {
        this.context = context;
        this.running = false;
        this.lock = new Object();
    }
}
