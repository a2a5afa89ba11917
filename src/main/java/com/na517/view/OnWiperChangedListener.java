/*
 * Reports a WiperSwitch moving from oldIndex to newIndex.
 */
package com.na517.view;

public interface OnWiperChangedListener {
    void onChanged(WiperSwitch wiper, int oldIndex, int newIndex);
}
