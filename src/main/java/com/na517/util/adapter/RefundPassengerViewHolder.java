/*
 * Caches the name, type, id and check views plus the background layout of one refund-passenger
 * row. RefundPassengerAdapter stores it as the row's tag and reads it back for recycled rows.
 */
package com.na517.util.adapter;

import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RefundPassengerViewHolder {
    TextView nameText;
    TextView passengerTypeText;
    TextView idTypeText;
    TextView idNumberText;
    CheckedTextView checkedView;

    LinearLayout itemBackground;

    final RefundPassengerAdapter owner;

    RefundPassengerViewHolder(RefundPassengerAdapter owner) {
        this.owner = owner;
    }
}
