package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * Kept in the SQLite table red_point_msg and also parsed from JSON. PointNum is both the
 * "ModuleNO" key and the pointNum id column, so two dots with the same module number share one row
 * id.
 */
@Table(name = "red_point_msg")
public class RedDot implements Serializable {
	@Transient
	private static final long serialVersionUID = 3960564230334204419L;
	@JSONField(name = "ModuleNO")
	@Id(column = "pointNum")
	public String PointNum;

	@JSONField(name = "RedPointFlag")
	@Property(column = "pointCount")
	public int PointCount;

	/**
	 * Local state only. It is never written to JSON, it is stored in column isShowed, and it
	 * starts false.
	 */
	@JSONField(serialize = false)
	@Property(column = "isShowed")
	public boolean isShowed = false;

	// 版本号
	@JSONField(name = "VersionControl")
	@Property(column = "version_code")
	public int VersionCode = 0;

	/**
	 * @return the pointNum
	 */
	public String getPointNum() {
		return PointNum;
	}

	/**
	 * @param pointNum
	 *            the pointNum to set
	 */
	public void setPointNum(String pointNum) {
		PointNum = pointNum;
	}

	/**
	 * @return the pointCount
	 */
	public int getPointCount() {
		return PointCount;
	}

	/**
	 * @param pointCount
	 *            the pointCount to set
	 */
	public void setPointCount(int pointCount) {
		PointCount = pointCount;
	}

	/**
	 * @return the isShowed
	 */
	public boolean isShowed() {
		return isShowed;
	}

	/**
	 * @param isShowed
	 *            the isShowed to set
	 */
	public void setShowed(boolean isShowed) {
		this.isShowed = isShowed;
	}

	/**
	 * @return the versionCode
	 */
	public int getVersionCode() {
		return VersionCode;
	}

	/**
	 * @param versionCode
	 *            the versionCode to set
	 */
	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}

}
