package com.na517.view;

import android.view.View;

class TitleBarActionClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarActionClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        // Forwards the action tap straight to the title bar callback.
        titleBar.mTitleBarClickListener.onActionClick(); 
    }
}
