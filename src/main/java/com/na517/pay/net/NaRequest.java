/*
 * Groups one call's service name, JSON parameters and callback so that PayTask and the handler can
 * route its result.
 */
package com.na517.pay.net;

/**
 * 内部使用的请求类
 * 
 *
 */
public class NaRequest {
    public String action;
    
    public String param;
    
    public String content;
    
    public NaResponseCallback callback;
}
