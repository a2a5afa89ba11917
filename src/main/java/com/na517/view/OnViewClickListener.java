/*
 * Single-method callback that receives the View that was clicked.
 */
package com.na517.view;

import android.view.View;

public interface OnViewClickListener {
    public void onViewClick(View view);
}
