package com.na517.view;

/**
 * Requests a new layout of the HorizontalListView when run.
 */
class HorizontalListLayoutRequester implements Runnable {

    final HorizontalListView listView;

    HorizontalListLayoutRequester(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // requestLayout runs on the thread that calls run(), so post this to the UI thread.
        listView.requestLayout();
    }
}
