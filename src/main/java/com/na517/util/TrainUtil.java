/*
 * Static helpers for train listings: naming a train class from the first letter of its number,
 * matching seat labels, moving sold-out trips to the end, and summing seat counts from a
 * '|'-separated string.
 */
package com.na517.util;

import com.na517.model.RailwayTripsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 火车頻道独有的工具类
 */
public class TrainUtil {

	/**
	 * 列车类型
	 */
	public static String getLineType(String lineType) {
		String trinType = "其他";
		// Upper-casing lets "g102" match as "G102" and give 高速列车; the first matching letter wins,
		// and anything else stays 其他.
		String type = lineType.toUpperCase(Locale.ENGLISH);
		if (type.startsWith("G")) {
			trinType = "高速列车";
		} else if (type.startsWith("C")) {
			trinType = "城际高速";
		} else if (type.startsWith("D")) {
			trinType = "动车组";
		} else if (type.startsWith("Z")) {
			trinType = "直达特快";
		} else if (type.startsWith("T")) {
			trinType = "特快";
		} else if (type.startsWith("K")) {
			trinType = "快速";
		} else if (type.startsWith("L")) {
			trinType = "临客";
		} else if (type.startsWith("Y")) {
			trinType = "旅游列车";
		} else if (type.startsWith("X")) {
			trinType = "行包快车";
		}
		return trinType;
	}

	/**
	 * 是否是卧铺
	 */
	public static boolean isSleeper(String type) {
		return "软卧".equalsIgnoreCase(type) | "硬卧".equalsIgnoreCase(type)
				| "高级软卧".equalsIgnoreCase(type);
	}

	/**
	 * 是否是座位
	 */
	public static boolean isHaveAler(String type) {
		return "二等座".equalsIgnoreCase(type) | "硬座".equalsIgnoreCase(type)
				;
	}

	/**
	 * 对车次进行排序
	 */
	public static List<RailwayTripsInfo> assideTripList(
			List<RailwayTripsInfo> list) {

		// Trips with more than zero remaining keep their order ahead of the rest; the caller's own
		// list is refilled and returned.
		ArrayList<RailwayTripsInfo> outList = new ArrayList<RailwayTripsInfo>();
		ArrayList<RailwayTripsInfo> nomalList = new ArrayList<RailwayTripsInfo>();
		for (int i = 0; i < list.size(); i++) { // 遍历所有车次
			if (list.get(i).railwayLeftTicktesNo <= 0) {
				outList.add(list.get(i));
			} else {
				nomalList.add(list.get(i));
			}
		}
		list.clear();
		list.addAll(nomalList);
		list.addAll(outList);
		return list;
	}

	/**
	 * 从座位信息字符串中得到座位类型及座位数量
	 * 
	 * @param seatNum
	 *            9|11|13|2*23
	 */
	public static int getSeatTypeAndNo(String seatNum) {
		int seatsNumber = 0;
		String[] array = seatNum.split("\\|");
		for (int j = 0; j < array.length; j++) {
			// Each part is read after its '*', or whole if it has none, so "9|11|13|2*23" gives
			// 9+11+13+23 = 56; a non-numeric part throws.
			seatsNumber += Integer
					.valueOf(array[j].substring(array[j].indexOf("*") + 1));
		}
		return seatsNumber;
	}
}
