/*
 * Helpers for lists of Passenger: picking the selected entries, counting adults, several ways of
 * dropping duplicates, comparing two passengers field by field, and telling from a birth date
 * whether someone is under an age limit. All methods are static and share no state. Several of
 * them change the list they are given in place (removeDuplicate) or flag its elements
 * (removeDuplicate1) rather than working on a copy, so callers must not rely on their input
 * staying unchanged.
 */
package com.na517.util;

import android.util.Log;

import com.na517.common.PassengerDatabase;
import com.na517.model.Passenger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PassengerUtils {
	static boolean isSame = true;
	/**
	 * Always returns a new list, empty when the input is null or empty, holding the entries whose
	 * selected flag is set, in their original order.
	 */
	public static ArrayList<Passenger> getSelectedTravellersList(List<Passenger> list) {
		
		ArrayList<Passenger> selectedList = new ArrayList<Passenger>();
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Passenger p = list.get(i);
				if (p.selected) {
					selectedList.add(p);
				}
			}
		}
		
		return selectedList;
	}
	
	/**
	 * 统计成人乘客数量（pType 为 "0"）
	 */
	public static int getAdultNumber(ArrayList<Passenger> passengersList) {
		int i = 0;
		// passengersList must not be null; only the exact string "0" in pType counts, so a null
		// pType is simply skipped.
		for (int j = 0; j < passengersList.size(); j++) {
			if ("0".equals(passengersList.get(j).pType)) {
				i++;
			}
		}
		return i;
	}

	/**
	 * 对常旅客集合进行去重
	 * 
	 * @param list
	 * @return
	 */
	public static ArrayList<Passenger> removeDuplicate(ArrayList<Passenger> list) {
		// Removes in place using Passenger.equals and returns the same list. j runs from the end
		// toward i, so removing index j never shifts an entry that has not yet been compared; the
		// first occurrence of each value is the one kept.
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).equals(list.get(i)))
					list.remove(j);
			}
		}
		return list;
	}

	/**
	 * Counts on equal idNumbers sitting next to each other: the inner loop stops at the first
	 * idNumber that differs, so duplicates that are not contiguous are never compared. Matches are
	 * flagged with isRemoved on the passed-in objects, and the flag stays set after the call.
	 */
	public static ArrayList<Passenger> removeDuplicate1(ArrayList<Passenger> list) {
		Log.e("TM", "排序后大小removeDuplicate1 list.size=" + list.size());

		for (int i = 0; i < list.size(); i++) {
			Passenger p1 = list.get(i);
			for (int j = i + 1; j < list.size(); j++) {
				Passenger p2 = list.get(j);

				// p1.idNumber must be non-null; equalsIgnoreCase treats ids that differ only in
				// letter case as the same run.
				if (!p1.idNumber.equalsIgnoreCase(p2.idNumber)) {
					break;
				}

				if (p1.equalsForSort(p2)) {
					// Only the later entry is flagged, so the first member of each matching group
					// survives.
					p2.isRemoved = true;
				}
			}
		}
		// The input list keeps every entry; the deduplicated result is this new list.
		ArrayList<Passenger> rstList = new ArrayList<Passenger>();
		for (Passenger p : list) {
			if (!p.isRemoved) {
				rstList.add(p);
			}
		}
		Log.e("TM", "去重后大小removeDuplicate1 list.size=" + rstList.size());
		return rstList;
	}

	/**
	 * Returns 0 for a null list or database. The list itself is never shortened, so each pair of
	 * equal keyIds is counted: three entries sharing one keyId give pairs (0,2), (0,1) and (1,2),
	 * so size 3.
	 */
	public static int removeDuplicateForKeyId(ArrayList<Passenger> list, PassengerDatabase pd) {
		int size = 0;
		if (list == null || pd == null) {
			return size;
		}
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).keyId.equals(list.get(i).keyId)) {
					LogUtils.e("TAG", "重复的KeyId对应的名字:  " + list.get(j).name);
					LogUtils.e("TAG", "重复的KeyId对应的modifyTime:  " + list.get(j).modifyTime);
					Passenger p = list.get(j);
					// Deletes and then re-inserts the later entry of each pair, so the database
					// copy of that passenger is rewritten from the list's data.
					pd.delete(p);
					pd.insert(p);
					size++;
				}
			}
		}
		return size;
	}

	/**
	 * 比较两个乘机人是否相等
	 * 
	 * @param one
	 *            乘机人一
	 * @param two
	 *            乘机人二
	 * @return 如果两个乘机人的姓名，证件类型，证件号码，电话，乘客类型相等就认为两个是相等的，返回true
	 */
	public static boolean equal(Passenger one, Passenger two) {
		// A null on either side gives false, never an exception.
		if (one == null || two == null)
			return false;

		// The String fields of one (name, idNumber, phoneNo, pType) must be non-null, since equals
		// is called on them; idType is compared with ==.
		if (one.name.equals(two.name) && one.idType == two.idType && one.idNumber.equals(two.idNumber) && one.phoneNo.equals(two.phoneNo)
				&& one.pType.equals(two.pType)) {
			return true;
		}
		return false;
	}

	/**
	 * 根据年龄界限值判断是否为儿童
	 * 
	 * @param id
	 *            证件号
	 * @param type
	 *            证件类型
	 * @param length
	 *            年龄界限值
	 * @return 是否为儿童默认false
	 */
	public static boolean isAChild(String id, int type, int length) {
		LogUtils.e("TIME", "id 字符串为：" + id + "type: " + type);
		int year = 0, month = 0, day = 0;
		// Type 0 expects an 18-character number whose characters 6 to 13 hold the birth year,
		// month and day; any other length returns false.
		if (type == 0) {
			// 不是身份证就返回false
			if (id.length() != 18) {
				return false;
			}
			// 取出生年份
			year = Integer.parseInt(id.substring(6, 10));

			// 取出生月份
			month = Integer.parseInt(id.substring(10, 12));

			// 取出生日期
			day = Integer.parseInt(id.substring(12, 14));
		} else {
			// Other types expect a "year-month-day" string; the month is whatever lies between the
			// first and last dash, so a string with one dash gives an empty month and parseInt
			// throws.
			if (!id.contains("-")) {
				return false;
			}

			year = Integer.parseInt(id.substring(0, id.indexOf("-")));

			month = Integer.parseInt(id.substring(id.indexOf("-") + 1, id.lastIndexOf("-")));

			day = Integer.parseInt(id.substring(id.lastIndexOf("-") + 1));

		}
		Calendar now = Calendar.getInstance();

		int nowYear = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to match the parsed month.
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowDay = now.get(Calendar.DAY_OF_MONTH);

		// 判断年份差距
		if (nowYear - year > length) {
			return false;
		} else if (nowYear - year < length) {
			return true;
		}
		// Only reached when the year gap equals length exactly. With length 12 and a gap of 11 the
		// result is true, with 13 it is false; at exactly 12 the month and then the day decide.
		if (nowMonth > month) {
			return false;
		} else if (nowMonth < month) {
			return true;
		}
		// On the birthday itself nowDay equals day, so the person has reached the limit and is not
		// a child.
		if (nowDay >= day) {
			return false;
		}
		return true;
	}

	/**
	 * 用于乘机人去重
	 * 
	 * @param list
	 *            传入的List集合
	 * @return 去重后的乘机人
	 */
	public static ArrayList<Passenger> removeDuplicatePassengers(List<Passenger> list) {
		// Relies on Passenger's equals and hashCode; set.add is false for a repeat, so the first
		// occurrence of each passenger is kept in its original order.
		Set<Passenger> set = new HashSet<Passenger>();
		ArrayList<Passenger> newList = new ArrayList<Passenger>();
		for (Iterator<Passenger> iter = list.iterator(); iter.hasNext();) {
			Passenger element = iter.next();
			if (set.add(element)) {
				newList.add(element);
			}
		}
		return newList;
	}

	/**
	 * 使用PassengerCom对乘机人排序
	 */
	public static ArrayList<Passenger> myRemoveDuplicatePassengers(ArrayList<Passenger> allTravellers) {
		// Sorts the given list in place with PassengerCom and returns that same list; nothing is
		// removed.
		Collections.sort(allTravellers, new PassengerCom());
		return allTravellers;
	}

}
