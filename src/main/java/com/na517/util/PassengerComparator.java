/*
 * Orders passengers by name with String.compareTo and puts empty names first.
 */
package com.na517.util;

import com.na517.model.Passenger;

import java.util.Comparator;

/**
 * 排序业务工具类(按姓名排序)
 * 
 */
public class PassengerComparator implements Comparator<Passenger>{

	@Override
	public int compare(Passenger o1, Passenger o2) {
		String py1 = o1.name; 
		String py2 = o2.name; 
		
		// 名字为空的排在前面
		if (StringUtils.isEmpty(py1) && StringUtils.isEmpty(py2)) {
			return 0;
		}
		if (StringUtils.isEmpty(py1)) {
			return -1;
		}
		if (StringUtils.isEmpty(py2)) {
			return 1;
		}
		// compareTo orders by character code, so for example "B" sorts before "a".
		return py1.compareTo(py2);
	}

}
