/*
 * Airline record stored in the SQLite table airline through the finaldb annotations and also bound
 * from JSON. Code and name come from the JSON keys code and name, mFullNameIndex is the table's
 * primary key, and the image name has no JSON key at all. Simple name and phone are marked
 * Transient and are bound only from the JSON keys simple_name and phone. Their getters turn null
 * or empty into an empty string.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;
import com.na517.util.StringUtils;

import java.io.Serializable;

/**
 * 航空公司表
 * 
 */
@Table(name = "airline")
public class AirLine implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;

    /**
     * 航空公司编码
     */
    @JSONField(name = "code")
    @Property(column = "aircode")
    public String mAirCode;

    /**
     * 航空公司名称
     */
    @JSONField(name = "name")
    @Property(column = "airname")
    public String mAirName;

    /**
     * 航空公司图片名称
     */
    @Property(column = "airimg")
    public String mAirImg;

    /**
     * 数据库主键字段
     */
    @Id(column = "fullNameIndex")
    public String mFullNameIndex;

    @Transient
    @JSONField(name = "simple_name")
    private String mSimpleName;

    @Transient
    @JSONField(name = "phone")
    private String mPhone;

    /**
     * Returns "" whenever StringUtils.isEmpty reports the field empty, so callers can show or
     * concatenate it without a null check; getPhone does the same.
     */
    public String getSimpleName() {
        return StringUtils.isEmpty(mSimpleName) ? ""
        : mSimpleName;
    }

    public void setSimpleName(String simpleName) {
        this.mSimpleName = simpleName;
    }

    public String getPhone() {
        return StringUtils.isEmpty(mPhone) ? ""
        : mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    /**
     * These getters and setters work on the public fields, which callers can also read or write
     * directly.
     */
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
