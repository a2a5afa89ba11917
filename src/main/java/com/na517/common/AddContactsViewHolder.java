/*
 * Holds the name field, phone field and submit button of AddContactsActivity, along with a
 * reference back to that activity.
 */
package com.na517.common;

import android.widget.Button;
import android.widget.EditText;

class AddContactsViewHolder {
    EditText nameEdit;
    EditText phoneEdit;
    Button submitButton;
    final AddContactsActivity activity;

    AddContactsViewHolder(AddContactsActivity activity) {
        this.activity = activity;
    }
}
