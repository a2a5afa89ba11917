/*
 * Caches a price text, a selection image and a tip text for one row, plus its InsuranceAdapter.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InsuranceViewHolder2 {
    final InsuranceAdapter owner;

    InsuranceViewHolder2(InsuranceAdapter owner) {
        this.owner = owner;
    }

    TextView priceText;
    ImageView selectImage;
    TextView tipText;
}
