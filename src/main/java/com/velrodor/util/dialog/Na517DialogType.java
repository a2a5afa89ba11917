package com.velrodor.util.dialog;

/**
 * dialog类型
 */
public enum Na517DialogType {
    /** 双按钮提示 */
    EXCUTE,
    /** 加载中 */
    LOADING,
    /** 支付方式确认 */
    Pay,
    /** 输入支付密码 */
    PASSWORD
}
