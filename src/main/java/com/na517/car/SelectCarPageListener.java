/*
 * Keeps SelectCarActivity in step with the car type pager. When a page is selected, it records the
 * position, updates the pager and adapter selection, hides the left arrow on the first page and
 * the right arrow on the last, and shows that car type. The two scroll callbacks do nothing.
 */
package com.na517.car;

import android.support.v4.view.ViewPager;
import android.view.View;

class SelectCarPageListener implements ViewPager.OnPageChangeListener {

    final SelectCarActivity activity;

    SelectCarPageListener(SelectCarActivity act) {
        activity = act;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // A selectedPosition of -1 turns this syncing off entirely.
        if (activity.selectedPosition != -1) {
            activity.selectedPosition = position;

            activity. leftButton.setVisibility(View.VISIBLE);
            activity. carTypePager.setCurrentItem(activity.selectedPosition);
            activity. carTypeAdapter.setSelectedIndex(activity.selectedPosition);
            if (activity.selectedPosition == 0) {
                activity. leftButton.setVisibility(View.GONE);
            } else {
                activity.leftButton.setVisibility(View.VISIBLE);
            }

            // The last page is imageUrls.size() - 1; e.g. with 4 images, position 3 hides the
            // right arrow.
            if (activity.selectedPosition == activity.imageUrls.size() - 1) {
                activity.rightButton.setVisibility(View.GONE);
            } else {
                activity.rightButton.setVisibility(View.VISIBLE);
            }
            activity.showCarType(activity.selectedPosition);
        }
    }
}
