/*
 * Bundles one remote call's action, parameter string, content string and the callback object for
 * its outcome.
 */
package com.na517.net;

public class Request {

    /**
     * 远程调用的节点
     */
    public String action;

    /**
     * 请求参数
     */
    public String param;

    /**
     * 请求内容
     */
    public String content;

    /**
     * 回调接口对象
     */
    public ResponseCallback callback;
}
