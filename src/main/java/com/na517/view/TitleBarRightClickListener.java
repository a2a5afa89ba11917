/*
 * Forwards each click on the attached view to onLeftClick of the title bar's callback.
 */
package com.na517.view;

import android.view.View;

class TitleBarRightClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarRightClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        titleBar.callback.onLeftClick();
    }
}
