/*
 * Pairs a hotel's base details with its list of pictures as one JSON response, with fastjson
 * filling each field from the key named in its annotation.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店详情保存类
 * 
 * 
 */
public class HotelDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "MoldeBaseConvert")
	public HotelDetailBaseInfo hotelBaseInfo;
	@JSONField(name = "ImgListConvert")
	public ArrayList<HotelDetailImageInfo> hotelImageList;

}
