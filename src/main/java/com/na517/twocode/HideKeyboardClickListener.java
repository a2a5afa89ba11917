/*
 * Click handler that asks the result screen to hide its keyboard whenever the attached view is
 * clicked.
 */
package com.na517.twocode;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener{

    final TwoCodeResultActivity activity;

    HideKeyboardClickListener(TwoCodeResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
    }

}
