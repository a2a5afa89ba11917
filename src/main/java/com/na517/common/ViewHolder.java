/*
 * Caches the child views of one passenger row, so PassengerAdapter.getView can rebind a recycled
 * row without looking its views up again.
 */
package com.na517.common;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * 乘机人item
 */
class ViewHolder {
    View itemBackground;
    TextView groupTitle;
    TextView nameText;
    TextView passengerTypeText;
    TextView idTypeText;
    TextView idNumberText;
    TextView phoneTitleText;
    TextView phoneNumberText;
    View itemLine;
    CheckedTextView checkedTextView;
}
