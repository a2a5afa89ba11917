/*
 * A paged list of insurance products that extends BasePage. The list sits in a field named
 * OrderList but is read from the InsuranceProductList key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;
import com.na517.model.InsuranceProductInfo;

import java.util.List;

public class InsuranceProductListResult extends BasePage {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "ErrorMsg")
	public String errorMsg;
	
	@JSONField(name = "InsuranceProductList")
	public List<InsuranceProductInfo> OrderList;

	
}
