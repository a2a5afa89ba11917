/*
 * Request body with a single field that sends the public key version as public_key_version.
 */
package com.velrodor.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MBuinessPayList implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "public_key_version")
	public String public_key_version;

}
