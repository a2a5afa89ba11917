package com.na517.view;

/**
 * Handle changes in a checked state.
 */
public interface CheckedChangeListener {

    /**
     * @param checked Whether it is checked or not.
     */
    void onCheckedChanged(boolean checked);
}
