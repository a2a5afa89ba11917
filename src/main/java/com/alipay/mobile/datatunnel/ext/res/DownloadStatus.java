/*
 * Lifecycle states of a resource download, starting from NEW.
 */
package com.alipay.mobile.datatunnel.ext.res;

/**
 * 下载状态
 * 
 */
public enum DownloadStatus {
    NEW, DOWNLOADING, DOWNLOADED, COMPLETE
}
