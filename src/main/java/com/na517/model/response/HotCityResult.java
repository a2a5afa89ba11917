/*
 * Mirrors the BaseResult envelope, but types d as HotCity instead of String and has no errMsg.
 */
package com.na517.model.response;

public class HotCityResult 
{
	public HotCity d;

	public int err;

	public int r;
}
