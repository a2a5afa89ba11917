/*
 * Handles callbacks for one resource download and decides whether the temporary file becomes the
 * resource's cached copy. When the download completes, the file must exist and match the
 * metadata's MD5. A good file is moved into the cache path, the pending metadata is promoted, and
 * PostDownloadTask runs on the owner's executor. A bad file is deleted and the status goes back to
 * NEW.
 */
package com.alipay.mobile.datatunnel.ext.download;

import com.alipay.mobile.datatunnel.ext.res.DownloadStatus;
import com.alipay.mobile.datatunnel.ext.res.ResMeta;
import com.app.log.Logger;
import com.app.task.NetResult;
import com.app.task.NetTask;
import com.app.task.TaskCallback;

import java.io.File;

/**
 * Download callback
 * 
 */
class DownloadListener implements TaskCallback {

    /**
     * Key for this download in the manager's futures and tasks maps and in every status update.
     */
    private final String resKey;
    private final ResMeta meta;
    /**
     * PostDownloadTask reads this field through the listener.
     */
    final DownloadManager tunnel;
    private final File file;

    
    DownloadListener(DownloadManager tunnel, ResMeta meta, String resKey, File file) {
        this.tunnel = tunnel;
        this.meta = meta;
        this.resKey = resKey;
        this.file = file;
    }

    @Override
    public void onStart(NetTask netTask) {
    }

    @Override
    public void onProgress(NetTask netTask, double value) {
        // retryCount on the manager holds the last logged percentage here. For example, value 0.37
        // gives 37; with 25 stored, 37 - 25 = 12 reaches 10, so 37 is logged and stored.
        int progress = (int) (value * 100);
        // 每增加10%输出一次进度
        if (progress - tunnel.retryCount >= 10) {
            tunnel.retryCount = progress;
            Logger.info("AlipayDataTunnel/DownloadMgr", "下载进度: " + tunnel.retryCount + "%");
        }
    }

    @Override
    public void onError(NetTask netTask, int errorCode, String msg) {
        Logger.error("AlipayDataTunnel/DownloadMgr", "下载失败 - code:" + errorCode + ",msg:" + msg);
    }

    @Override
    public void onComplete(final NetTask netTask, NetResult netResult) {
        Logger.info("AlipayDataTunnel/DownloadMgr", "post download: " + meta.getDownloadUrl());
        boolean checkFile = ((file.exists()) && (tunnel.owner.verifyMd5(file, meta.getMd5())));
        if (checkFile) {
            // 切换文件
            meta.deleteLocalFile();
            // The old local file was deleted just above, while getLocalPath still used the current
            // location; applyPending below then points location and fileName at this cache file.
            file.renameTo(new File(meta.getCachePath()));
            // 应用更新的信息
            meta.applyPending();
            // 更新状态
            tunnel.owner.updateResStatus(resKey, DownloadStatus.DOWNLOADED);
            // 清理缓存
            synchronized (tunnel) {
                tunnel.futures.remove(resKey);
                tunnel.tasks.remove(resKey);
                tunnel.saveTaskConfig();
            }
            // 生效
            tunnel.owner.getExecutor().submit(new PostDownloadTask(this, meta, resKey));
            Logger.info("AlipayDataTunnel/DownloadMgr", "下载成功: " + meta.getDownloadUrl());
        } else {
            Logger.info("AlipayDataTunnel/DownloadMgr", "file md5 error: " + meta.toString());
            file.delete();
            tunnel.owner.updateResStatus(resKey, DownloadStatus.NEW);
            // On failure only the future is dropped; the tasks entry and the saved config stay,
            // unlike the success path.
            synchronized (tunnel) {
                tunnel.futures.remove(resKey);
            }
            // 上报
            tunnel.reportStatus(resKey, meta.getServerExtras(), false);
        }
    }

    @Override
    public void onCancel(NetTask netTask) {
        Logger.info("AlipayDataTunnel/DownloadMgr", "pre download: " + meta.getDownloadUrl());
        tunnel.owner.updateResStatus(resKey, DownloadStatus.DOWNLOADING);
    }
}
