/*
 * Runnable that lets the manager's executor run handleBundle for one bundle off the caller's
 * thread; handleBundle's lock then serializes it with the manager's other synchronized work.
 */
package com.alipay.mobile.datatunnel.ext;

import android.os.Bundle;

class BundleTask implements Runnable {

    final TunnelManager manager;

    private final Bundle bundle;

    /**
     * @param manager
     * @param bundle
     */
    BundleTask(TunnelManager manager, Bundle bundle) {
        super();
        this.manager = manager;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        this.manager.handleBundle(this.bundle);
    }

}
