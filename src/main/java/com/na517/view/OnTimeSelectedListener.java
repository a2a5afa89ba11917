/*
 * Receives CarTimeSelectDialog's year, day label, hour and minute strings on confirm.
 */
package com.na517.view;

public interface OnTimeSelectedListener {
    void onTimeSelected(String year, String day, String hour, String minute);
}
