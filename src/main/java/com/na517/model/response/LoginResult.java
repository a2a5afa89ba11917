/*
 * Login reply fields added on top of BaseResult and read by their own names, with no JSONField
 * mapping.
 */
package com.na517.model.response;

/**
 * 登录返回数据
 * 
 * 
 */
public class LoginResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public String UName;

	public int Result;

	public String Email;

	public String MTel;
	
}
