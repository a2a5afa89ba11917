/*
 * Holds a row's root view and its text view for reuse.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.TextView;

class SimpleViewHolder {

    View rootView;

    /**
     * 显示文字的控件
     */
    TextView textView;
}
