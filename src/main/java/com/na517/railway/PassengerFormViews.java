/*
 * Holds widget references for the add/update passenger form: the passenger-type, ID-type and
 * insurance rows with their labels, the title and user-type texts, the name, ID-number and phone
 * inputs, the save button, the address-book icon and the tip text.
 */
package com.na517.railway;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PassengerFormViews {

	final RailwayAddUpdatePassengerActivity activity;

	PassengerFormViews(RailwayAddUpdatePassengerActivity activity) {
		this.activity = activity;
	}

	RelativeLayout passengerTypeLayout;

	RelativeLayout idTypeLayout;

	RelativeLayout insuranceLayout;

	Button saveButton;

	TextView passengerTypeText;

	TextView idTypeText;

	TextView insuranceText;

	TextView titleText;

	TextView userTypeText;

	EditText nameEdit;

	EditText idNumberEdit;

	EditText phoneEdit;

	ImageView addressBookIcon;

	TextView tipText;


}
