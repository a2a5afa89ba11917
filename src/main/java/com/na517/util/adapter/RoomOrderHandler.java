/*
 * Callback for a book tap, given the room's base info and the chosen bed.
 */
package com.na517.util.adapter;

import com.na517.model.HotelRoomBaseInfo;
import com.na517.model.response.HotelBedInfo;

public interface RoomOrderHandler {

    /**
     * 预订房间
     *
     * @param roomInfo
     * @param bedInfo
     */
    void bookRoom(HotelRoomBaseInfo roomInfo, HotelBedInfo bedInfo);

}
