/*
 * Plain response holder whose public fields are filled from the online-check reply.
 */
package com.na517.model.response;

/**
 * UOnline（上线验证）的应答：d 为上线结果对象
 */
public class UOnlineResult {
	public int r;
	public int err;
	public UOnline d;
}
