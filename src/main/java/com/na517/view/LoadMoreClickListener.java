/*
 * Starts a load-more from the footer. isLoadingMore blocks repeat taps until DropDownHandler
 * clears it on message 5, and the footer shows a progress indicator and loading text meanwhile.
 * The flag is set even with no pullDownListener attached.
 */
package com.na517.view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final DropDownListView listView;

    LoadMoreClickListener(DropDownListView view) {
        listView = view;
    }

    @Override
    public void onClick(View v) {
        if (!listView.isLoadingMore) {
            listView.isLoadingMore = true;
            listView.footerText.setText("加载更多中...");
            listView.footerProgress.setVisibility(View.VISIBLE);
            if (listView.pullDownListener != null) {
                listView.pullDownListener.onLoadMore();
            }
        }
    }
}
