/*
 * Logout request carrying only the user name, sent as UName.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

public class QuitLoginParam {
	
	@JSONField(name="UName")
	public String uName;
}
