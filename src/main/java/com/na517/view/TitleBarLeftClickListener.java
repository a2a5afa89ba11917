/*
 * Forwards each click on the attached view to onRightClick of the title bar's callback.
 */
package com.na517.view;

import android.view.View;

class TitleBarLeftClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarLeftClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        titleBar.callback.onRightClick();
    }
}
