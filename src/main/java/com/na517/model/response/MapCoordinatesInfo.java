/*
 * Wraps the list of CarMapLoction points read from the MapCoordinates JSON key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地图坐标保存类
 * 
 * 
 * 
 */
public class MapCoordinatesInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 地图坐标list
	 */
	@JSONField(name = "MapCoordinates")
	public ArrayList<CarMapLoction> mapLoction;
}
