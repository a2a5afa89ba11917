/*
 * Callback for taps outside the content and for cancel events, keyed by dialog tag.
 */
package com.velrodor.util.dialog;

/**
 * 有空白区域回调和返回事件
 */
public interface Na517SpaceAndCancelCallBack {
    public void onSpaceClick(String tag);
    public void onCanceled(String tag);
}
