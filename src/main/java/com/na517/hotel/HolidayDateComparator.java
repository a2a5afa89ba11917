/*
 * Orders Holiday objects by their date field, using that field's own compareTo, so sorting places
 * holidays in the natural order of their dates.
 */
package com.na517.hotel;

import com.na517.model.Holiday;

import java.util.Comparator;

class HolidayDateComparator implements Comparator {

    final HotelCalendarSelectActivity activity;

    HolidayDateComparator(HotelCalendarSelectActivity activity) {
        this.activity = activity;
    }

    public int compareDate(Holiday oe, Holiday ne) {
        return oe.date.compareTo(ne.date);
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Both arguments must be Holiday instances; anything else throws ClassCastException.
        return compareDate((Holiday) object1, (Holiday) object2);
    }

}
