/*
 * Reads a change submit result: the new change order ID, a success flag and the failure reason.
 */
package com.lorberia.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

public class MChangeTicketSubmitRequestBean  
{

	@JSONField(name = "changeOrderId")
	public String changeOrderId; 
	
	@JSONField(name = "issuccess")
	public int issuccess; 
	
	@JSONField(name = "failReason")
	public String failReason; 
}
