package com.lorberia.bean.response;

/**
 * 保险 机票 酒店 等关联产品对象
 */
public class MOrderRelation {
}
