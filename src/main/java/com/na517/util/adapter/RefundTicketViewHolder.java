/*
 * Caches four text views and the selection checkbox of one refund row, stored as the row tag by
 * RefundTicketAdapter.
 */
package com.na517.util.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class RefundTicketViewHolder {
    TextView passengerName;
    TextView idType;
    TextView idNumber;
    TextView passengerType;

    CheckBox selectBox;
    final RefundTicketAdapter owner;

    public RefundTicketViewHolder(RefundTicketAdapter owner) {
        this.owner = owner;
    }
}
