/*
 * Request that links a list of order ids to one user name, sent as UName and OrderIds.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class RelateOrderParam implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@JSONField(name="UName")
	public String uName;
	
	@JSONField(name="OrderIds")
	public ArrayList<String> listOrderIds;
}
