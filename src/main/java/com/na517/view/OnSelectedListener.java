/*
 * Callback that receives the selected item's text as a string.
 */
package com.na517.view;

public interface OnSelectedListener {
    void onSelected(String selectedText);
}
