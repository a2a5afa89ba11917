/*
 * Supplies the order-list request string to OrderListPresent and receives the parsed
 * OrderListBean.
 */
package com.lorberia.activity.business;

import com.lorberia.bean.response.OrderListBean;

public interface IBusinessOrderListView {

    String getRequestOrderParam();

    void notifyUser(OrderListBean orderInfoBean);
}
