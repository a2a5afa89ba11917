/*
 * Sorts orders newest first by parsing createTime as "yyyy-MM-dd HH:mm". A null time on either
 * side, or any exception while parsing or comparing, makes the pair compare equal.
 */
package com.na517.util;

import com.na517.model.param.OrderBaseInfoParam;

import java.util.Comparator;
import java.util.Date;

/**
 * 排序业务工具类(按时间降序排列)
 * @see PassengerComparator
 */
public class OrderBaseComparator implements Comparator<OrderBaseInfoParam>{

	@Override
	public int compare(OrderBaseInfoParam lhs, OrderBaseInfoParam rhs) {
		try {
			if (lhs.createTime!=null&&rhs.createTime!=null) {
				Date datel= TimeUtil.ParseStringtoDate(lhs.createTime, "yyyy-MM-dd HH:mm");
				Date dateR= TimeUtil.ParseStringtoDate(rhs.createTime, "yyyy-MM-dd HH:mm");
				if(datel.before(dateR)){
					return 1;
				}else if(datel.after(dateR)){
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
