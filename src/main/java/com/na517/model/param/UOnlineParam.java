/*
 * Two unannotated fields, UUID and mkey, which serialize under those same names.
 */
package com.na517.model.param;

public class UOnlineParam {
	
	public String UUID;
	
	public String mkey;
	
}
