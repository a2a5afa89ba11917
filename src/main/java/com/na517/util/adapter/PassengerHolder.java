/*
 * Caches the name and check views of a contact row.
 */
package com.na517.util.adapter;

import android.widget.CheckedTextView;
import android.widget.TextView;

class PassengerHolder {

    /** 姓名 */
    TextView nameText;

    /** 选中状态 */
    CheckedTextView checkedText;

}
