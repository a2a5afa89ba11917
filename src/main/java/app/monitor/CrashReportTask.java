/*
 * Submits the buffered text as an AppCrash LogReport, then calls System.exit(0) even when
 * submission throws, so the process ends after one attempt.
 */
package app.monitor;

/**
 * 上报崩溃日志后退出进程。
 */
class CrashReportTask implements Runnable {
    final CrashReporter reporter;
    final StringBuilder logBuffer;

    @Override
    public void run() {
        try {
            new LogReport(ReportCategory.AppCrash, this.logBuffer.toString()).submit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }

    CrashReportTask(CrashReporter crashReporter, StringBuilder sb) {
        this.reporter = crashReporter;
        this.logBuffer = sb;
    }
}
