/*
 * Runnable used by checkResMetaTasks to run checkAllTasks on the manager's executor thread.
 */
package com.alipay.mobile.datatunnel.ext;

class PollTask implements Runnable {

    final TunnelManager manager;

    PollTask(TunnelManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.checkAllTasks();

    }

}
