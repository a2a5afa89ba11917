/*
 * Comparator for Holiday objects that orders them by their date fields using the date's own
 * compareTo; both arguments must be Holiday instances or the cast fails.
 */
package com.na517.flight;

import com.na517.model.Holiday;

import java.util.Comparator;

class HolidayDateComparator
implements Comparator
{
	final CalendarSelect calendarSelect;

	HolidayDateComparator(CalendarSelect calendarSelect)
	{
		this.calendarSelect = calendarSelect;
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareDate((Holiday)lhs, (Holiday)rhs);
	}

	public int compareDate(Holiday h1, Holiday h2)
	{
		return h1.date.compareTo(h2.date);
	}
}
