/*
 * Caches the child views of one passenger row so a recycled row can be rebound without looking its
 * views up again.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

class PassengerViewHolder {
    View itemBackground;
    TextView groupTitleView;
    TextView nameView;
    TextView passengerTypeView;
    TextView idTypeView;
    TextView idNumView;
    TextView phoneTitleView;
    TextView phoneNumView;
    View topLine;
    View bottomLine;
    CheckedTextView checkedView;
}
