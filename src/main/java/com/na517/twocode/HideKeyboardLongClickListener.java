/*
 * Long-click handler that hides the result screen's keyboard.
 */
package com.na517.twocode;

import android.view.View;

class HideKeyboardLongClickListener implements View.OnLongClickListener{

    final TwoCodeResultActivity activity;

    HideKeyboardLongClickListener(TwoCodeResultActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.hideKeyboard();
        // Returning false reports the long click as not consumed.
        return false;
    }

}
