package com.lorberia.bean.response;

/**
 * 分润信息
 */
public class MProfitShare {
}
