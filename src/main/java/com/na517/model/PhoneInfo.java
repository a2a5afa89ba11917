/*
 * Serializable device description, nested in OnlineRequest under the PhoneInfo key. fastjson maps
 * each field to a capitalised key such as OperateSystem or IMEI. Every value is a string,
 * including resolution, CPU and the device identifiers, so whoever fills the object decides their
 * formatting. Unset fields stay null.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PhoneInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * OS系统
     */
    @JSONField(name = "OperateSystem")
    public String operateSystem;
    
    /**
     * OS版本
     */
    @JSONField(name = "OperateVersion")
    public String operateVersion;
    
    /**
     *手机型号
     */
    @JSONField(name = "PhoneModel")
    public String phoneModel;
    
    /**
     * 硬件
     */
    @JSONField(name = "HardWare")
    public String hardWare;
    
    /**
     * 分辨率
     */
    @JSONField(name = "Resolution")
    public String resolution;
    
    /**
     * Cpu
     */
    @JSONField(name = "Cpu")
    public String cpu;
    
    /**
     * 唯一设备IMEI(IMEI:即设备的识别码)
     */
    @JSONField(name = "IMEI")
    public String IMEI;
    
    /**
     * 设备名称
     */
    @JSONField(name = "DeviceName")
    public String deviceName;
    
    /**
     * MAC地址
     */
    @JSONField(name = "MacAddress")
    public String macAddress;
    
    /**
     * Android id (android.provider.Settings.Secure.ANDROID_ID)
     */
    @JSONField(name = "AndroidId")
    public String androidId;
    
    /**
     * 设备品牌;<br>
     * 如：MI
     */
    @JSONField(name = "DeviceBrand")
    public String deviceBrand;
}
