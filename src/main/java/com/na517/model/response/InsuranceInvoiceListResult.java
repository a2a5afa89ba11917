/*
 * Response listing insurance invoice applications. The list comes from the JSON key Result and
 * sits beside an error message.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.InsuranceInvoice;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceInvoiceListResult implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@JSONField(name = "ErrorMsg")
	public String errorMsg;

	@JSONField(name="Result")
	public ArrayList<InsuranceInvoice> applyInvoiceList;
    
}
