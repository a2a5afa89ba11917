/*
 * Both methods receive only the dialog tag, so one host can tell several dialogs apart.
 */
package com.lorberia.util.dialog;

/**
 * 宿主Activity实现此接口，按dialog标签接收双按钮的点击
 */
public interface Na517ExcuteDialogFragmentCallBack {

    public void onPositiveBtnClick(String tag);

    public void onNegtiveBtnClick(String tag);
}
