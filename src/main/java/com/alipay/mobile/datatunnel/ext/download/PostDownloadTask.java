/*
 * Follow-up work after a verified download: call delegates to doPostDownload, which reports
 * success and asks the owner to check immediate tasks for the resource.
 */
package com.alipay.mobile.datatunnel.ext.download;

import com.alipay.mobile.datatunnel.ext.res.ResMeta;

import java.util.concurrent.Callable;

/**
 * post downloaded logic
 * 
 */
class PostDownloadTask implements Callable<Void> {

    private final DownloadListener listener;
    private final String resKey;
    private final ResMeta meta;


    PostDownloadTask(DownloadListener listener, ResMeta meta, String resKey) {
        this.listener = listener;
        this.meta = meta;
        this.resKey = resKey;
    }

    public Void doPostDownload() {
        // A resource without a strategy is treated as enabled.
        if (meta.getStrategy() == null || meta.getStrategy().isEnabled(meta)) {
            listener.tunnel.reportStatus(resKey, meta.getServerExtras(), true);
            listener.tunnel.owner.checkImmediateTask(meta);
        }
        return null;
    }

    @Override
    public Void call() {
        return doPostDownload();
    }

}
