/*
 * Handler on a given Looper that treats each message's obj as a LogReport and submits it on that
 * looper's thread, printing any exception rather than passing it on.
 */
package app.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理消息中携带的日志报告。
 */
final class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            ((LogReport) msg.obj).submit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
