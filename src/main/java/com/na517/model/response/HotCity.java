/*
 * Binds the hot city reply body: a city count kept as a string and the list of City entries.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class HotCity
{
    @JSONField (name="CityCount") 
    public String cityCount;

    @JSONField (name="CityList") 
	public ArrayList<City> cityList;
}
