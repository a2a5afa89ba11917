/*
 * Receives the picked train-type row index, 0 to 3, matching
 * RailwayTrainTypePopupWindow.sortNames.
 */
package com.na517.view;

/*
 * 火车票车次类型监听器
 */
public interface RailwayTrainTypeListener {
	void onTypeSelected(int type);
}
