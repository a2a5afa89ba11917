/*
 * Keeps HorizontalListView in step with its adapter. A change sets dataChanged, while invalidation
 * calls reset() instead; both clear dataRequestNotified and the touch state, then redraw and
 * request a new layout.
 */
package com.na517.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver{
    final HorizontalListView listView;
	HorizontalDataObserver(HorizontalListView view){
        super();
        listView=view;
    }
    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.dataRequestNotified = false;
        listView.clearTouchState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataRequestNotified = false;
        listView.clearTouchState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
