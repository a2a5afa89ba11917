/*
 * A lazily created singleton that turns errors and timings into LogReport entries and posts them
 * to a handler running on its own background thread. Crashes tagged exactly "uncatch crash"
 * instead go to a new thread that runs CrashReportTask with this reporter.
 */
package app.monitor;

import android.os.HandlerThread;
import android.util.Log;

/**
 * 收集异常与耗时并写入待上传日志（在后台线程写）；未捕获的崩溃写完后结束进程
 */
public class CrashReporter {
	private static CrashReporter instance;
	private final TaskHandler handler;

	private CrashReporter() {
		// The thread is started before its looper is read, because getLooper returns a looper only
		// for a started thread.
		HandlerThread thread = new HandlerThread("msp-report");
		thread.start();
		handler = new TaskHandler(thread.getLooper());
	}

	public static synchronized CrashReporter getInstance() {
		if (instance == null) {
			instance = new CrashReporter();
		}
		return instance;
	}

	private void post(ReportCategory category, String content) {
		handler.obtainMessage(0, new LogReport(category, content)).sendToTarget();
	}

	public void report(Throwable e, String tag) {
		String content = tag + "\n" + Log.getStackTraceString(e);
		// This is an exact string match; any other tag, including null, is posted as AppError.
		if ("uncatch crash".equals(tag)) {
			new Thread(new CrashReportTask(this, new StringBuilder(content))).start();
		} else {
			post(ReportCategory.AppError, content);
		}
	}

	public void reportException(Exception e, String tag) {
		report(e, tag);
	}

	/** 流程异常结束（没有走到结果页） */
	public void report(String lastError) {
		post(ReportCategory.PayExit, lastError);
	}

	/** 耗时统计 */
	public void report(long spent, String tag) {
		// The content has the form tag:millis, for example "render:120".
		post(ReportCategory.ExcutePerFormance, tag + ":" + spent);
	}
}
