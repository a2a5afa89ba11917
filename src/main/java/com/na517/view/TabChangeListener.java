/*
 * On each tab change, hides the previously shown tab content, shows the tab host's content view
 * and stores it as the current content for the next change.
 */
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
        // On the first change no content is stored yet, so nothing is hidden.
        if(activity.currentTabContent!=null || (activity.currentTabContent!=null && activity.currentTabContent.getVisibility() == View.VISIBLE)){
            activity.currentTabContent.setVisibility(View.GONE);
        }

        FrameLayout currentPane = activity.tabManager.getTabContentView();
        currentPane.setVisibility(View.VISIBLE);

        activity.currentTabContent = currentPane;
    }
}
