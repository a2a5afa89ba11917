package com.lorberia.util.dialog;

/**
 * dialog类型
 */
public enum Na517DialogType {
    /** 双按钮提示 */
    EXCUTE,
    /** 上传图片选择 */
    TEXTVIEW,
    /** 加载中 */
    LOADING
}
