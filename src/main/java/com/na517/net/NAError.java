package com.na517.net;

/**
 * 网络错误时,取得的错误信息
 */
public class NAError {

    /**
     * 错误号
     */
    public int code;
    /**
     * 错误
     */
    public String message;
}
