/*
 * Holds one hotel picture record that fastjson fills from JSON through the JSONField names, and
 * that can also pass between Android components as a Parcelable. writeToParcel writes the six
 * strings in a fixed order, and CREATOR reads them back in that same order, so the two must always
 * change together.
 */
package com.na517.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 酒店图片类
 * 
 * 
 */
public class HotelDetailImageInfo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 房间ID
	 */
	@JSONField(name = "RoomID")
	public String roomId;

	/**
	 * 图片类型
	 */
	@JSONField(name = "ImageType")
	public String imageType;
	/**
	 * 图片地址
	 */
	@JSONField(name = "ImageLocation")
	public String imageUrl;

	/**
	 * 是否是默认图片
	 */
	@JSONField(name = "IsDefault")
	public String isDefault;

	@JSONField(name = "HotelID")
	public String hotelId;

	@JSONField(name = "WaterMark")
	public String waterMark;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the parcel layout: hotelId, imageUrl, imageType, isDefault, roomId,
		// waterMark. createFromParcel must read in exactly this sequence, or values land in the
		// wrong fields.
		dest.writeString(hotelId);
		dest.writeString(imageUrl);
		dest.writeString(imageType);
		dest.writeString(isDefault);
		dest.writeString(roomId);
		dest.writeString(waterMark);
	}


	public static final Creator<HotelDetailImageInfo> CREATOR = new Creator<HotelDetailImageInfo>() {

		@Override
		public HotelDetailImageInfo createFromParcel(Parcel source) {
			HotelDetailImageInfo info = new HotelDetailImageInfo();
			info.hotelId = source.readString();
			info.imageUrl = source.readString();
			info.imageType = source.readString();
			info.isDefault = source.readString();
			info.roomId = source.readString();
			info.waterMark = source.readString();
			return info;
		}

		@Override
		public HotelDetailImageInfo[] newArray(int size) {
			return new HotelDetailImageInfo[size];
		}
	};
}
