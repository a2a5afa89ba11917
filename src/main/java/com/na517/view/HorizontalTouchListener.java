/*
 * Feeds every touch event to the list view's gestureDetector and reports the event as consumed
 * only when the detector returns true.
 */
package com.na517.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener{
    final HorizontalListView listView;
    HorizontalTouchListener(HorizontalListView view){
        listView=view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
