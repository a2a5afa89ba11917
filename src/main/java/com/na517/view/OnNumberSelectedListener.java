/*
 * Receives the zero-based row index picked in HotelRoomNumberDialog, for example 0 for one room.
 */
package com.na517.view;

/*
 * 酒店房间数量选择监听器
 */
public interface OnNumberSelectedListener {
	void onNumberSelected(int index);
}
