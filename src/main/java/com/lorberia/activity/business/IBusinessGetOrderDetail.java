/*
 * Supplies order-detail request parameters to OrderDetailPresent and receives the parsed
 * OrderInfo.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.OrderInfo;

public interface IBusinessGetOrderDetail {


    String getOrderDetailParamas();

    void refreshOrderDetailView(OrderInfo orderInfo);
}
