package com.velrodor.activity.business;

/**
 * Description : 支付
 * Package : com.velrodor.activity.business
 */

public interface IAlipay {
    /**
     * Receives signed payment data and the pay type it belongs to.
     */
    public void setPayData(String signData, String paytype);
}
