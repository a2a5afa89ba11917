/*
 * Declares the operations on stored railway orders: listing all, unpaid or other orders, joining
 * order numbers into one string, and inserting, updating, deleting or restatusing orders.
 */
package com.na517.util.db;

import com.na517.model.RailwayOrder;

import java.util.List;

/**
 * 火车票订单辅助类
 */
public interface RailwayOrderDatabases {

    /**
     * 获取所有订单
     */
    public List<RailwayOrder> getAll();

    /**
     * 获取待付款的订单
     */
    public List<RailwayOrder> getNoPayOrders();

    /**
     * Returns the orders that are not awaiting payment, the counterpart of getNoPayOrders.
     */
    public List<RailwayOrder> getOtherOrders();


    /**
     * 获取非待付款订单的订单号字串
     */
    public String getOrderId();

    /**
     * 获取所有订单的订单号字串
     */
    public String getAllOrderId();

    /**
     * 更新订单
     */
    public void update(RailwayOrder order);

    /**
     * 插入订单
     */
    public void insert(RailwayOrder order);

    /**
     * 删除
     */
    public void delete(RailwayOrder order);

    /**
     * 删除所有数据
     */
    public void deleteAll();


    /**
     * Sets the stored status of the given order to the integer passed in.
     */
    public void updateOrderStatus(RailwayOrder railwayOrder, int i);
}
