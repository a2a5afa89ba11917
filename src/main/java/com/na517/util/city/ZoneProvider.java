/*
 * Contract for fetching the zones that belong to one city id.
 */
package com.na517.util.city;

import com.na517.model.Zone;

import java.util.ArrayList;

/**
 * 区域信息接口
 */
public interface ZoneProvider {
    public ArrayList<Zone> getZonesByCity(String cityId);
}
