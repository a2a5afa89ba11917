/*
 * Holds the text and image views of one passenger row for CreateInsuranceOrderActivity, plus a
 * reference to that activity.
 */
package com.na517.insurance;

import android.widget.ImageView;
import android.widget.TextView;

class PassengerViewHolder {
    TextView nameText;
    TextView idText;
    TextView typeText;
    TextView numberText;
    ImageView iconImage;
    final CreateInsuranceOrderActivity activity;

    PassengerViewHolder(CreateInsuranceOrderActivity activity) {
        this.activity = activity;
    }
}
