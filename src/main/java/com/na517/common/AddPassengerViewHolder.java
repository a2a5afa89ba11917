/*
 * Groups the AddUpdatePassengerActivity views that its click and dialog listeners update directly:
 * the type and insurance labels, the name, phone and id number fields, the save button and the
 * picture icon. It also keeps a back reference to the activity.
 */
package com.na517.common;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddPassengerViewHolder {
    TextView typeText;
    TextView insuranceText;
    EditText nameEdit;
    EditText phoneEdit;
    TextView addressText;
    TextView priceText;
    EditText idNumberEdit;
    Button saveButton;
    ImageView pictureView;
    RelativeLayout nameLayout;
    RelativeLayout typeLayout;
    RelativeLayout addressLayout;
    final AddUpdatePassengerActivity activity;

    AddPassengerViewHolder(AddUpdatePassengerActivity activity) {
        this.activity = activity;
    }
}
