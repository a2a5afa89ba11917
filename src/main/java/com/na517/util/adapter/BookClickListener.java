/*
 * Click handler for a room's book button that passes the room's base info and the bed to the
 * adapter's RoomOrderHandler.
 */
package com.na517.util.adapter;

import android.view.View;

import com.na517.model.response.HotelBedInfo;
import com.na517.model.response.HotelRoomInfo;

class BookClickListener implements View.OnClickListener {

    final RoomBedExpandableAdapter adapter;

    /** 房间信息 */
    final HotelRoomInfo roomInfo;

    /** 床型信息 */
    final HotelBedInfo bedInfo;

    BookClickListener(RoomBedExpandableAdapter adapter, HotelRoomInfo roomInfo, HotelBedInfo bedInfo) {
        this.adapter = adapter;
        this.roomInfo = roomInfo;
        this.bedInfo = bedInfo;
    }

    @Override
    public void onClick(View v) {
        // Reads the handler at click time, so it must be set by then.
        adapter.listener.bookRoom(roomInfo.hotelRoomBaseInfo, bedInfo);
    }

}
