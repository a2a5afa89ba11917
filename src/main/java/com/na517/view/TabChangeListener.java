package com.na517.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final TabLayoutActivity activity;

    TabChangeListener(TabLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String s) {
        // The content from the previous tab is hidden before the new pane is shown, so only one
        // pane is visible at a time.
        if(activity.mLastView!=null || (activity.mLastView!=null && activity.mLastView.getVisibility() == View.VISIBLE)){
            activity.mLastView.setVisibility(View.GONE);
        }

        FrameLayout currentPane = activity.mTabHost.getTabContentView();
        currentPane.setVisibility(View.VISIBLE);

        // The pane is remembered so the next tab change can hide it.
        activity.mLastView = currentPane;
    }
}
