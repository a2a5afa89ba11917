package com.na517.view;

import android.widget.AbsListView;

/**
 * Callback for OnScrollListener's onScroll method.
 */
public interface OnScrollCallback {

    /**
     * @see AbsListView.OnScrollListener#onScroll(AbsListView, int, int, int)
     */
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
