package com.na517.model;

import java.io.Serializable;

public class FlightListSortResult implements Serializable {
    
	private static final long serialVersionUID = 1L;

	/**
	 * Repeats the field defaults. resetFilter and getFilterIsSelect use the same "10", "10000" and
	 * "100" values.
	 */
	public FlightListSortResult() {
		FilterDirect = "10";
		FilterTakeOff = "10000";
		FilterSpace = "100";

	}

	/**
	 * 价格排序状态
	 */
	public int PriceSort = 0;

	/**
	 * 时间排序
	 */
	public int TimeSort = 1;

	/**
	 * 回头排序 默认倒序 12:00以后起飞往前排
	 */
	public int BackSort = 0;

	/**
	 * 排序类型 1-价格排序 2-时间排序
	 */
	public int SortType = 1;

    /*Filter*/

	/**
	 * 航班类型 0-直飞 10-所有 1-中转
	 */
	public String FilterDirect = "10";

	/**
	 * 起飞时间 0-0:00-5:59 1-6:00-6:59 2-7:00-9:59 3-10:00-12:59 4-13:00-17:59 5- 18:00-19:59 6-20:00-24:00 10-所有
	 */
	public String FilterTakeOff = "10000";

	/**
	 * 机舱类型 0-全舱 1-半价或商务舱 2-折扣舱 3-经济座 100-所有
	 */
	public String FilterSpace = "100";

	/**
	 * Must restore the same values getFilterIsSelect checks, or it keeps returning true after a
	 * reset.
	 */
	public void resetFilter() {
		FilterDirect = "10";
		FilterSpace = "100";
		FilterTakeOff = "10000";
	}

	/**
	 * True when any of the three filters differs from its "all" value.
	 */
	public boolean getFilterIsSelect() {
		if (!"10".equals(FilterDirect) || !"10000".equals(FilterTakeOff)
				|| !"100".equals(FilterSpace)) {
			return true;
		}
		return false;
	}
}
