/*
 * Comparator for RailwayTripsInfo whose sort key is picked by the type given to the constructor:
 * departure time for 0 and 1, journey duration for 2, lowest ticket fee for 3 and 4. All orders
 * are ascending, and any other type makes every pair compare equal.
 */
package com.na517.util;

import com.na517.model.RailwayTripsInfo;

import java.util.Comparator;

/**
 * 对火车的列表进行排序
 */
public class RailwayListComparator implements Comparator<RailwayTripsInfo> {

	/**
	 * Fixed at construction; decides which field compare reads.
	 */
	private int mType = -1;

	public RailwayListComparator(int type) {
		mType = type;
	}

	@Override
	public int compare(RailwayTripsInfo o1, RailwayTripsInfo o2) {
		int ret = 0;// 0 相等, 1 大于, -1 小于

		switch (mType){
			case 0:
			case 1:
				// 按时间排序，从早到晚
				if(StringUtils.isEmpty(o1.railwayStartTime)&&StringUtils.isEmpty(o2.railwayStartTime)){
					ret = 0;
				} else if(StringUtils.isEmpty(o1.railwayStartTime)) {
					// A trip with an empty start time sorts before one that has a time.
					ret = -1;
				} else if(StringUtils.isEmpty(o2.railwayStartTime)){
					ret = 1;
				} else {
					// String comparison, so the times must share one fixed-width format for this
					// to match the time of day.
					ret = o1.railwayStartTime.compareTo(o2.railwayStartTime);
				}
				break;
			case 2:
				// railwayDuringTime must hold an integer string, or parseInt throws
				// NumberFormatException during the sort.
				if (Integer.parseInt(o1.railwayDuringTime) > Integer.parseInt(o2.railwayDuringTime)) {
					ret = 1;
				} else if (Integer.parseInt(o1.railwayDuringTime) == Integer.parseInt(o2.railwayDuringTime)) {
					ret = 0;
				} else {
					ret = -1;
				}
				break;
			case 3:
			case 4:
				if (o1.railwayTicketMinimumFee > o2.railwayTicketMinimumFee) {
					ret = 1;
				} else if (o1.railwayTicketMinimumFee == o2.railwayTicketMinimumFee) {
					ret = 0;
				} else {
					ret = -1;
				}
				break;

			// Returning 0 for every pair leaves a stable sort such as Collections.sort in the
			// input order.
			default:
				break;

		}

		return ret;
	}

}
