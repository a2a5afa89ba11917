package com.na517.util.adapter;

import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * 商区项
 *
 */
class BusinessAreaHolder {

    /** 显示文字的控件 */
    TextView textView;

    /** 选中或未选中的控件 */
    CheckedTextView checkedTextView;

}
