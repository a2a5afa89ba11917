package com.lorberia.bean.response;

/**
 * 交易信息实体
 */
public class MTradeInfo {
}
