/*
 * Hides the activity's image view while the list's first visible row is index 4 and shows it for
 * every other first row; scroll-state changes are ignored.
 */
package com.na517.shoukuan;

import android.view.View;
import android.widget.AbsListView;

class AdScrollListener implements AbsListView.OnScrollListener {
    final ShouKuanActivity activity;

    AdScrollListener(ShouKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the exact value 4 hides it, so scrolling further to first row 5 shows the image
        // again.
        if (firstVisibleItem == 4) {
            activity.mImageView.setVisibility(View.GONE);
        } else {
            activity.mImageView.setVisibility(View.VISIBLE);
        }
    }
}
