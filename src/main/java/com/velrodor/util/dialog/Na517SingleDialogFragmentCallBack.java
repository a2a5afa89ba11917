/*
 * Callback for dialogs with one button, receiving the dialog's tag.
 */
package com.velrodor.util.dialog;

/**
 * 单个回调按钮的回调
 */
public interface Na517SingleDialogFragmentCallBack {
    public void onSingleBtnClick(String tag);
}
