/*
 * Uncaught-exception handler with an empty body, set only on the calling thread, so an exception
 * escaping that thread ends it without any report.
 */
package app.monitor;

/**
 * 忽略当前线程未捕获异常的处理器。
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private CrashHandler() {
    }

    public static void install() {
        Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
    }
}
