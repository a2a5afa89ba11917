/*
 * Receives title bar events: left, right, center and action clicks, plus a switch change carrying
 * a boolean.
 */
package com.na517.view;

public interface TitleBarCallback {

    /**
     * 左边按钮点击时执行该方法
     */
    void onLeftClick();

    /**
     * 右边按钮点击时执行该方法
     */
    void onRightClick();

    void onActionClick();

    void onSwitchChanged(boolean toLeft);

    /**
     * 中间按钮点击时执行该方法
     */
    void onCenterClick();
}
