/*
 * Extends the common reply envelope with app update details: a version name and integer code, a
 * force-update flag, release notes and an update address.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckAppVersionResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "VersionName")
	public String versionName;
	@JSONField(name = "VersionCode")
	public int versionCode;
	@JSONField(name = "IsForceUpdate")
	public boolean isForceUpdate;
	@JSONField(name = "UpdateRemark")
	public String updateRemark;
	@JSONField(name = "UpdateAddress")
	public String updateAddress;
}
