package com.na517.view;

/*
 * 酒店星级选择回调
 */
public interface HotelStarSelectCallback {
	/**
	 * 已确定选择时回调
	 */
	void onSelectionConfirmed(int[] wiperChecks, boolean[] starChecks);
}
