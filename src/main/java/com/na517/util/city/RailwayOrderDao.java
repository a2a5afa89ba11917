package com.na517.util.city;

import com.na517.model.RailwayOrder;

/**
 * 车票本地存储操作接口
 */
public interface RailwayOrderDao {

    /**
     * 获取所有的订单号码
     */
    public String getOrderNumbers();

    /**
     * 保存订单信息
     */
    public void saveOrder(RailwayOrder order);

    /**
     * 更新订单状态
     */
    public void updateOrderStatus(RailwayOrder orderId, int status);
}
