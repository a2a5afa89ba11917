/*
 * One page of insurance invoice orders with its own paging fields (total count, page size and page
 * index), plus an int order status, an error message and the orders.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.InsuranceInvoiceOrder;

import java.io.Serializable;
import java.util.List;

public class InsuranceInvoiceOrderListResult implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "TotalCount")
	public int totalCount;
	
	@JSONField(name = "PageSize")
	public int pageSize;
	
	@JSONField(name = "PageIndex")
	public int pageIndex;

	@JSONField(name = "ErrorMsg")
	public String errorMsg;

	@JSONField(name = "OrderStatus")
	public int orderStatus;

	@JSONField(name = "OrderList")
	public List<InsuranceInvoiceOrder> orderList;
}
