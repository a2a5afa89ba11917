/*
 * Lazily created singleton that maps a task name to a BackgroundTask subclass and keeps one
 * instance per class, keyed by canonical class name. startTask builds a new task just to learn its
 * class, stores it only if that class is absent, then starts the stored instance, whose start
 * ignores calls while it runs. TaskRunner calls removeTask after each run, and stopAll asks every
 * stored task to stop, ignoring exceptions.
 */
package app.monitor;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;

import env.AppEnvironment;

/**
 * 按名称创建并管理后台任务的单例。
 */
public class TaskManager {
    private static TaskManager instance = null;
    private HashMap tasks = new HashMap();
    private Context context;
    private String endpoint;

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
            instance.context = AppEnvironment.getInstance().getContext();
        }
        return instance;
    }

    /**
     * Only "monitor" and "lbs" yield a task; any other name, null included, returns null and
     * startTask then does nothing.
     */
    private BackgroundTask createTask(String name) {
        BackgroundTask backgroundTask = null;
        if (name != null || !"".equals(name)) {
            if ("monitor".equals(name)) {
                backgroundTask = new LogUploadTask(this.context);
            } else if ("lbs".equals(name)) {
                backgroundTask = new LbsTask(this.context);
            }
        }
        return backgroundTask;
    }

    /**
     * Drops a task only when it reports isFinished, so a LogUploadTask leaves the map after each
     * run while an LbsTask stays.
     */
    protected void removeTask(BackgroundTask task) {
        String cannonicalName;
        if (task != null && task.isFinished() && this.tasks.containsKey((cannonicalName = task.getClass().getCanonicalName()))) {
            this.tasks.remove(cannonicalName);
        }
    }

    public synchronized void startTask(String taskName) {
        String cannonicalName;
        BackgroundTask task = createTask(taskName);
        if (task != null) {
            cannonicalName = task.getClass().getCanonicalName();
            if (!this.tasks.containsKey(cannonicalName)) {
                this.tasks.put(cannonicalName, task);
            }
            ((BackgroundTask) this.tasks.get(cannonicalName)).start();
        }
    }

    public synchronized void stopAll() {
        for (BackgroundTask backgroundTask : (Collection<BackgroundTask>) this.tasks.values()) {
            if (backgroundTask != null) {
                try {
                    backgroundTask.requestStop();
                } catch (Exception e) {
                }
            }
        }
    }

    public void setEndpoint(String endpointValue) {
        if (!TextUtils.isEmpty(endpointValue)) {
            this.endpoint = endpointValue;
        }
    }

    private TaskManager() {
    }
}
