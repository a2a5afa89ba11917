/*
 * Serializable request payload carrying one account ID, serialized by fastjson as account_id.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BalanceRequestData  implements Serializable {

	private static final long serialVersionUID = 4706603864636567434L;
	
	@JSONField(name = "account_id")
	public String accountId;
}
