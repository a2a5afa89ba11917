/*
 * Fastjson-mapped record of one ad as the server sends it, with each JSONField name giving the
 * wire key. The views load adContent as an image URL and pass adAction and adKeyId to click
 * handling.
 */
package com.na517.adsdklib.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdItem implements Serializable{

	@JSONField(name="AdKeyID")
	public String adKeyId;
	
	@JSONField(name = "AdType")
	public int adType;
	
	@JSONField(name = "AdRelativeWidth")
	public int relativeWidth;
	
	@JSONField(name = "AdRelativeHeight")
	public int relativeHeight;
	
	@JSONField(name = "IsFree")
	public boolean free;
	
	@JSONField(name = "AdAction")
	public String adAction;
	
	@JSONField(name="AdContent")
	public String adContent;
	
	/**
	 * Milliseconds a carousel page stays up; the auto-scroll thread raises any value under 3000 to
	 * 3000.
	 */
	@JSONField(name = "AdDisplayTime")
	public int displayTime;
	
	@JSONField(name = "AdDisableTime")
	public long disableTime;
}
