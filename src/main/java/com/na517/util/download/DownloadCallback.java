/*
 * Callbacks a download reports through: content length, successful finish, or failure.
 */
package com.na517.util.download;

public interface DownloadCallback {

    void onDownloadFinished(); // 当下载结束后调用的接口

    void onDownloadFailed(); // 当下载失败后调用的接口

    void onLengthReceived(
            int length);

}
