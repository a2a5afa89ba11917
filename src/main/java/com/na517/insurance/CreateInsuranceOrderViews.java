/*
 * Holds the order screen's widgets so the activity and its listeners reach them through one
 * object; each field stays null until assigned.
 */
package com.na517.insurance;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CreateInsuranceOrderViews {
    final CreateInsuranceOrderActivity activity;
    ImageView iconImage;
    TextView titleText;
    TextView subtitleText;
    TextView priceText;

    TextView countText;
    ImageView arrowImage;
    ImageView deleteImage;

    EditText nameInput;
    RelativeLayout detailLayout;
    Button editButton;
    Button deleteButton;
    EditText idInput;
    EditText phoneInput;

    TextView labelText;
    TextView valueText;

    TextView hintText;

    Button confirmButton;

    TextView errorText;
    /**
     * Passenger rows are added to and removed from this container; the duplicate-passenger handler
     * reads its children one position after the matching list index.
     */
    LinearLayout passengerContainer;

    TextView insuranceText;
    TextView totalText;

    LinearLayout footerLayout;
    RelativeLayout headerLayout;

    CreateInsuranceOrderViews(CreateInsuranceOrderActivity activity) {
        this.activity = activity;
    }
}
