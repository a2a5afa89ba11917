/*
 * Holds an image and three text views for one list row, with a reference to the BankCardAdapter2
 * that created it.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CityItemHolder {
    final BankCardAdapter2 owner;

    CityItemHolder(BankCardAdapter2 owner) {
        this.owner = owner;
    }

    ImageView image;
    TextView title;
    TextView subtitle;
    TextView tip;
}
