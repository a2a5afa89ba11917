/*
 * Orders flight results by take-off time, earliest first.
 */
package com.lorberia.util.sort;

import android.annotation.SuppressLint;

import com.lorberia.bean.response.QueryResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class TimeSort implements Comparator<QueryResult> {

	@Override
	@SuppressLint("SimpleDateFormat")
	public int compare(QueryResult lhs, QueryResult rhs) {

		int flag = 0;
		// A new formatter is built on each comparison.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date lhsDate;

		// Changing the "T" separator to a space lets ISO-style timestamps match the
		// space-separated pattern.
		String lhsStr = lhs.TakeOffTime.replace("T", " ");

		String rhsStr = rhs.TakeOffTime.replace("T", " ");

		try {
			lhsDate = sdf.parse(lhsStr);
			Date rhsDate = sdf.parse(rhsStr);
			flag = lhsDate.compareTo(rhsDate);
			if (lhsDate.compareTo(rhsDate) == 0)
				flag = 0;

		} catch (ParseException e) {
			// If either time fails to parse, flag stays 0 and the two flights compare as equal.
			e.printStackTrace();
		}

		return flag;
	}

}
