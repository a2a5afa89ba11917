/*
 * Supplies comparators that order flight list entries by departure time, ViewPrice or SpePrice,
 * each in descending and ascending form, plus an in-place alphabetical sort for string arrays.
 * Each comparator reads the entry's searchResult data on every comparison, so those fields must be
 * filled before sorting.
 */
package com.na517.util;

import com.na517.model.FlightListInfo;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * 排序 工具类
 *
 */
public class SortUtil {

	
	/**
	 * 根据起飞时间降序排列
	 */
	public static Comparator<FlightListInfo> getComparatorTimeDesc() {
		Comparator<FlightListInfo> comp = new Comparator<FlightListInfo>() {
			@Override
			public int compare(FlightListInfo l, FlightListInfo r) {
				// Date and time strings are joined with one space to match the pattern; both
				// entries are parsed again on every comparison.
				Date dateL = TimeUtil.ParseStringtoDate(l.searchResult.DepDate
						+ " " + l.searchResult.DepTime, "yyyy-MM-dd HH:mm");
				Date dateR = TimeUtil.ParseStringtoDate(r.searchResult.DepDate
						+ " " + r.searchResult.DepTime, "yyyy-MM-dd HH:mm");
				long timeL = dateL.getTime();
				long timeR = dateR.getTime();
				// Returning 1 when the left time is earlier puts later departures first: 12:00
				// sorts before 10:00.
				return timeL < timeR ? 1: (timeL == timeR ? 0:  -1);
			}
		};
		return comp;
	}

	/**
	 * 根据起飞时间升序排列
	 */
	public static Comparator<FlightListInfo> getComparatorTimeAsc() {
		Comparator<FlightListInfo> comp = new Comparator<FlightListInfo>() {
			@Override
			public int compare(FlightListInfo l, FlightListInfo r) {
				Date dateL = TimeUtil.ParseStringtoDate(l.searchResult.DepDate
						+ " " + l.searchResult.DepTime, "yyyy-MM-dd HH:mm");
				Date dateR = TimeUtil.ParseStringtoDate(r.searchResult.DepDate
						+ " " + r.searchResult.DepTime, "yyyy-MM-dd HH:mm");
				long timeL = dateL.getTime();
				long timeR = dateR.getTime();
				// Mirror of the descending case: an earlier left time gives -1, so 10:00 sorts
				// before 12:00.
				return timeL > timeR ? 1:(timeL == timeR ? 0: - 1);
			}
		};
		return comp;
	}

	/**
	 * 根据ViewPrice排序
	 */
	public static Comparator<FlightListInfo> getComparatorPriceDesc() {
		Comparator<FlightListInfo> comp = new Comparator<FlightListInfo>() {
			@Override
			public int compare(FlightListInfo l, FlightListInfo r) {
				int viewL = l.searchResult.MinClass.ViewPrice;
				int viewR = r.searchResult.MinClass.ViewPrice;
				// Comparisons are used instead of subtracting the prices, so results stay correct
				// even for extreme int values; ViewPrice 800 against 500 yields -1, putting the
				// higher price first.
				return viewL < viewR ? 1 : (viewL == viewR ? 0 : -1);
			}
		};
		return comp;
	}

	public static Comparator<FlightListInfo> getComparatorPriceAsc() {
		Comparator<FlightListInfo> comp = new Comparator<FlightListInfo>() {
			@Override
			public int compare(FlightListInfo l, FlightListInfo r) {
				int viewL = l.searchResult.MinClass.ViewPrice;
				int viewR = r.searchResult.MinClass.ViewPrice;
				// Ascending ViewPrice: 500 against 800 yields -1, so the cheaper entry comes
				// first.
				return viewL > viewR ? 1 : (viewL == viewR ? 0 : -1);
			}
		};
		return comp;
	}

	/**
	 * 根据SpePrice排序
	 */
	public static Comparator<FlightListInfo> getComparatorBackDesc() {
		Comparator<FlightListInfo> comp = new Comparator<FlightListInfo>() {
			@Override
			public int compare(FlightListInfo l, FlightListInfo r) {
				// Same descending pattern as the ViewPrice comparator, applied to
				// MinClass.SpePrice.
				int backL = l.searchResult.MinClass.SpePrice;
				int backR = r.searchResult.MinClass.SpePrice;
				return backL < backR ? 1 : (backL == backR ? 0 : -1);
			}
		};
		return comp;
	}

	public static Comparator<FlightListInfo> getComparatorBackAsc() {
		Comparator<FlightListInfo> comp = new Comparator<FlightListInfo>() {
			@Override
			public int compare(FlightListInfo l, FlightListInfo r) {
				int backL = l.searchResult.MinClass.SpePrice;
				int backR = r.searchResult.MinClass.SpePrice;
				// Equal values compare as 0, so a stable sort such as Collections.sort keeps their
				// existing order.
				return backL > backR ? 1 : (backL == backR ? 0 : -1);
			}
		};
		return comp;
	}

	//排序 基于字母  按A到Z排序
	public static void sortByLetter(String [] arrStrings) {
		// A Collator orders by English letter rules rather than by char codes, so "b" sorts before
		// "C", which a plain String sort would reverse.
		Comparator<Object> com = Collator.getInstance(Locale.ENGLISH);
		// Sorts the caller's array in place; nothing is returned.
		Arrays.sort(arrStrings, com);
	}

}
