/*
 * Forwards each click on the attached view to onCenterClick of the title bar's callback.
 */
package com.na517.view;

import android.view.View;

class TitleBarCenterClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarCenterClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        titleBar.callback.onCenterClick();
    }
}
