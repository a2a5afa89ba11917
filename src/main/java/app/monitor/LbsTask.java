/*
 * Background task that, when TidProvider returns a non-null tid, passes it to an external call; a
 * stop request uses the argument-less form of that call.
 */
package app.monitor;

import android.content.Context;
import tid.TidProvider;

/**
 * 调用定位SDK的后台任务。
 */
final class LbsTask extends BackgroundTask {
    protected LbsTask(Context context) {
        super(context);
    }

    @Override
    protected void requestStop() {
        com.alipay.b.b.a_2.a();
    }

    @Override
    protected void doWork() {
        if (TidProvider.getTid() != null) {
            com.app.log.Logger.debug("msp", "call lbs sdk");
            com.alipay.b.b.a_2.a(TidProvider.getTid());
        }
    }

    /**
     * Returning false keeps TaskManager from dropping this instance, so later startTask calls
     * reuse it.
     */
    @Override
    protected boolean isFinished() {
        return false;
    }
}
