/*
 * One page of insured payment orders with its own page size and index. It also holds company and
 * user names, icon URLs, an order status, an error message, and a now and max time pair, with all
 * times kept as strings.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class NewInsuredOrderList implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "NowTime")
	public String nowTime;

	@JSONField(name = "MaxTime")
	public String maxTime;

	@JSONField(name = "CompanyName")
	public String comPany;

	@JSONField(name = "UserName")
	public String userName;

	@JSONField(name = "AppSmallIconUrl")
	public String appSmallIconUrl;

	@JSONField(name = "AppBigIconUrl")
	public String appBigIconUrl;

	/**
	 * Order status is a string here, while MInsuredPayOrder keeps it as an int.
	 */
	@JSONField(name = "OrderStatus")
	public String orderStatus;

	@JSONField(name = "InsuredPayOrderList")
	public ArrayList<MInsuredPayOrder> mInsuredPayOrder;

	@JSONField(name = "PageSize")
	public int pageSize;

	@JSONField(name = "PageIndex")
	public int pageIndex;
	

	@JSONField(name = "ErrorMsg")
	public String errorMsg;

}
