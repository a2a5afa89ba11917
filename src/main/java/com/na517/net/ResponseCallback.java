package com.na517.net;

import android.app.Dialog;

/**
 * Receives a Request's outcome; onLoading hands over the progress dialog.
 */
public interface ResponseCallback {

    /**
     * 加载中
     * @param progress 加载的旋转框
     */
    public void onLoading(Dialog progress);

    /**
     * 成功
     * @param result 返回的字符串
     */
    public void onSuccess(String result);

    /**
     * 失败
     * @param error 错误内容
     */
    public void onError(NAError error);
}
