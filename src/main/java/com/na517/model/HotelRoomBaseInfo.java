/*
 * Basic facts about a hotel room: id, name, bed size and area, floor, extra-bed permission and the
 * hotel head picture URL. Each value is kept as a string bound from its capitalised JSON key.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelRoomBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "RoomID")
    public String roomId;

    @JSONField(name = "RoomName")
    public String roomName;

    @JSONField(name = "BedSize")
    public String bedSize;

    @JSONField(name = "Floor")
    public String floor;

    @JSONField(name = "AllowAddBed")
    public String allowAddBed;

    @JSONField(name = "BedArea")
    public String bedArea;

    @JSONField(name = "HotelHeadPicUrl")
    public String hotelHeadPicUrl;
}
