/*
 * Groups the add-passenger form views (type label, name and phone fields, address book icon and
 * save button) with the owning activity.
 */
package com.na517.car;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PassengerFormHolder {

    final CarAddUpdatePassengerActivity activity;

    PassengerFormHolder(CarAddUpdatePassengerActivity act) {
        activity = act;
    }

    TextView typeLabel;
    EditText nameEdit;
    EditText phoneEdit;
    ImageView addressBookIcon;
    Button saveButton;
}
