package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 获取可购买保险订单参数
 *
 */
public class InsurableFlightOrderListParam implements Serializable {

    /**
     * id序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * 当前页数
     */
    @JSONField(name = "PageIndex")
    public String pageIndex;
    /**
     * 每一页大小
     */
    @JSONField(name = "PageSize")
    public String pageSize;
    /**
     * 账号
     */
    @JSONField(name = "UserName")
    public String userName;

}
