/*
 * Orders Holiday objects by ascending date through their date field's compareTo.
 */
package com.na517.insurance;

import com.na517.model.Holiday;

import java.util.Comparator;

class HolidayComparator implements Comparator {
    final InsuranceCalendarSelect calendar;

    HolidayComparator(InsuranceCalendarSelect calendar) {
        this.calendar = calendar;
    }

    public int compareHolidays(Holiday h1, Holiday h2) {
        return h1.date.compareTo(h2.date);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any non-Holiday argument throws ClassCastException, and a null date on
        // the left throws NullPointerException.
        return compareHolidays((Holiday) lhs, (Holiday) rhs);
    }

}
