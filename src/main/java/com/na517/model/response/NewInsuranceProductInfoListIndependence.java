/*
 * A paged list of insurance products that extends BasePage and adds an error message and a list of
 * MNewInsuranceProductInfo entries.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;

import java.util.List;

public class NewInsuranceProductInfoListIndependence extends BasePage{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "ErrorMsg")
	public String errorMsg;
	
	@JSONField(name = "NewInsuranceProductInfoList")
	public List<MNewInsuranceProductInfo>  mNewInsuranceProductInfo;

}
