/*
 * Holds one airline's data, mapped both from JSON and to the airline SQLite table. Code, name and
 * image are stored as columns, with mFullNameIndex as the string primary key. Phone and short name
 * are read from JSON but marked transient, so rows loaded from the table leave them null and their
 * getters return an empty string.
 */
package com.lorberia.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;
import com.lorberia.util.StringUtils;

import java.io.Serializable;

/**
 * 航空公司数据
 *
 */
@Table(name = "airline")
public class AirLine implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	@JSONField(name = "code")
	@Property(column = "aircode")
	public String mAirCode;
	@JSONField(name = "name")
	@Property(column = "airname")
	public String mAirName;
	@JSONField(name = "phone")
	@Transient
	private String mPhone;
	@Property(column = "airimg")
	public String mAirImg;
	@JSONField(name = "simple_name")
	@Transient
	private String mSimpleName;
	@Id(column = "fullNameIndex")
	public String mFullNameIndex; // 字符索引

	/**
	 * 获取航空简称
	 *
	 * @return
	 */
	public String getSimpleName() {
		// StringUtils.isEmpty decides, so both null and an empty value come back as "" and callers
		// never see null from this getter.
		return StringUtils.isEmpty(mSimpleName) ? "" : mSimpleName;
	}

	/**
	 * 设置航空简称
	 *
	 * @param simpleName
	 */
	public void setSimpleName(String simpleName) {
		this.mSimpleName = simpleName;
	}

	/**
	 * 获取航空电话号码
	 *
	 * @return
	 */
	public String getPhone() {
		return StringUtils.isEmpty(mPhone) ? "" : mPhone;
	}

	/**
	 * 设置航空电话号码
	 *
	 * @param phone
	 */
	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public String getMAirCode() {
		return mAirCode;
	}

	public void setAirCode(String airCode) {
		this.mAirCode = airCode;
	}

	public String getMAirName() {
		return mAirName;
	}

	public void setAirName(String airName) {
		this.mAirName = airName;
	}

	public String getMAirImg() {
		return mAirImg;
	}

	public void setAirImg(String airImg) {
		this.mAirImg = airImg;
	}

	public String getMFullNameIndex() {
		return mFullNameIndex;
	}

	public void setFullNameIndex(String fullNameIndex) {
		this.mFullNameIndex = fullNameIndex;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
