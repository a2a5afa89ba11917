package com.lorberia.util.dialog;

/**
 * The host implements this to learn of outside-area clicks and back-key cancels, keyed by dialog
 * tag.
 */
public interface Na517SpaceAndCancelCallBack {

    /**
     * 空白区域点击的回调
     *
     * @param tag
     */
    public void onSpaceClick(String tag);

    /**
     * 返回键取消事件回调
     *
     * @param tag
     */
    public void onCanceled(String tag);
}
