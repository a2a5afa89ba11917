/*
 * Read-side view of a payment request's settings: environment flags, signing and party
 * identifiers, order text, endpoint, and timeout and retry values. setOrderInfo is its only
 * mutator.
 */
package com.alipay.android.app;

import app.frame.FrameType;
import tid.TidProvider;

public interface IPayInfo {
	
	/**
	 * 获取frame类型
	 * @return FrameType
	 */
    FrameType getCallback();
    
    boolean isEnabled();
    
    boolean isDebug();
    boolean isSandbox();
    
    String getRequestParams(TidProvider tidProvider);
    
    int getVersionCode();
    String getPayMode();
    
    boolean isLoggedIn();
    
    String getSign();
    
    String getAppId();
    String getCallbackUrl();
    String getProductName();
    
    String getSellerId();
    
    String getBuyerId();
    
    String getTradeNo();
    String getOrderInfo();
     
    void setOrderInfo(String orderInfo);
    
    String getUrl();
    
    int getTimeout();

    int getReadTimeout();

    int getRetryCount();

    int getPayType();
}
