package com.lorberia.bean.response;

/**
 * 订单交易信息
 */
public class MTradeDetailInfo {
}
