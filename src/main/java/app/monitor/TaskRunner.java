/*
 * Worker body for BackgroundTask: on the new thread it installs CrashHandler, lowers the thread
 * priority, runs doWork and then asks TaskManager to remove the task. Whether it ends normally,
 * with an Exception or with another Throwable, it clears running under the task's lock so start
 * can launch a new run.
 */
package app.monitor;

/**
 * 在后台线程中执行BackgroundTask，结束时清除运行标记。
 */
class TaskRunner implements Runnable {
    final BackgroundTask task;

    TaskRunner(BackgroundTask backgroundTask) {
        this.task = backgroundTask;
    }

    @Override
    public void run() {
        try {
            try {
                CrashHandler.install();
                // 后台线程优先级
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                this.task.doWork();
                TaskManager.getInstance().removeTask(this.task);
                synchronized (this.task.lock) {
                    this.task.running = false;
                }
            } catch (Exception e) {
                // An Exception from doWork skips removeTask, so the task stays in TaskManager's
                // map.
                com.alipay.android.app.util.ErrorLogger.log(e);
                synchronized (this.task.lock) {
                    this.task.running = false;
                }
            }
        } catch (Throwable th) {
            synchronized (this.task.lock) {
                this.task.running = false;
                throw th;
            }
        }
    }
}
