/*
 * Caches the seven text views of one passenger row, filled by PassengerAdapter4 on inflation and
 * reused through the row's tag.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class PassengerViewHolder2 {
    final PassengerAdapter4 owner;

    PassengerViewHolder2(PassengerAdapter4 owner) {
        this.owner = owner;
    }

    TextView passengerName;
    TextView idType;
    TextView idNumber;
    TextView passengerType;
    TextView insuranceName;
    TextView insurancePrice;
    TextView seatNo;
}
