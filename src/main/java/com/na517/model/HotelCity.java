/*
 * City record for hotel search, bound by fastjson to the capitalised keys of the server data.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelCity implements Serializable{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "CityID")
    public String cityID;

    @JSONField(name = "ProvinceID")
    public String provinceID;

    @JSONField(name = "Shorthand")
    public String shorthand;

    @JSONField(name = "CityName")
    public String cname;

    @JSONField(name = "PingYing")
    public String qyp;

    @JSONField(name = "FirstLetter")
    public String jpy;

    @JSONField(serialize = false)
    public String searchKey;

    /**
     * Also excluded from JSON output and filled locally.
     */
    @JSONField(serialize = false)
    public String time;
}
