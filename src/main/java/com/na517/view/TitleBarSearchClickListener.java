/*
 * On each click, asks ConfigUtils with the title bar's context whether a user is logged in, and
 * passes that flag to onSwitchChanged.
 */
package com.na517.view;

import android.view.View;

import com.na517.util.ConfigUtils;

class TitleBarSearchClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarSearchClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        boolean isUserloged = ConfigUtils.isUserLogin(titleBar.context);
        titleBar.callback.onSwitchChanged(isUserloged);
    }
}
