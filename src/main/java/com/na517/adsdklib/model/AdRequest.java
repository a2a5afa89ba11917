/*
 * Request body for fetching ads, serialized by fastjson under the JSONField keys. The constructor
 * fills the device fields from DisplayUtils and sets fixed SDK values; adSpaceCodes and cacheMd5
 * are left for the caller to set.
 */
package com.na517.adsdklib.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.adsdklib.util.DisplayUtils;

import java.io.Serializable;
import java.util.List;

public class AdRequest implements Serializable{

	@JSONField(name="AdSpaceCode")
	public List<String> adSpaceCodes;
	
	@JSONField(name="Resolution")
	public String resolution;
	
	@JSONField(name="SdkVrsionCode")
	public String sdkVersion;
	
	@JSONField(name="OsType")
	public String osType;
	
	@JSONField(name = "ReferDeviceLevel")
	public int referDeviceLevel;
	
	@JSONField(name="CacheMd5")
	public String cacheMd5;
	
	/**
	 * The Context is used only for the two screen queries and is not kept.
	 */
	public AdRequest(Context context){
		resolution = DisplayUtils.getScreenSize(context);
		referDeviceLevel = DisplayUtils.getScreenLevel(context);
		sdkVersion = "1.0";
		osType = "Android";
	}
}
