/*
 * Sorts insurance flight orders by take-off time, latest first; when either time is null or
 * parsing throws, the pair compares equal.
 */
package com.na517.util;

import com.na517.model.InsuranceFlightOrderBase;

import java.util.Comparator;
import java.util.Date;

/**
 * 可保险的订单（保险投递）进行排序
 * 
 *
 */
public class InsurableOrderComparator implements Comparator<InsuranceFlightOrderBase>{

	@Override
	public int compare(InsuranceFlightOrderBase lhs, InsuranceFlightOrderBase rhs) {
		try {
			if(lhs.takeOffTime != null && rhs.takeOffTime != null){
				Date start = TimeUtil.ParseStringtoDate(lhs.takeOffTime, "yyyy-MM-dd HH:mm");
				Date end = TimeUtil.ParseStringtoDate(rhs.takeOffTime, "yyyy-MM-dd HH:mm");
				// The signs are reversed: an earlier lhs returns 1, so a 12:00 departure sorts
				// ahead of a 10:00 one.
				if(start.before(end)) return 1;
				else if(start.after(end)) return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
