/*
 * Business zone within a hotel city, bound by fastjson from the keys CityID, ZoneID and ZoneName.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelBusinessArea implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "CityID")
    public String cityId;
    @JSONField(name = "ZoneID")
    public String zoneId;
    @JSONField(name = "ZoneName")
    public String zoneName;

    /**
     * Local selection state. It is left out of JSON output and is false until set.
     */
    @JSONField(serialize = false)
    public boolean selected = false;
}
