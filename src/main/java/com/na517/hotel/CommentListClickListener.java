/*
 * Reloads the hotel comments on each click by calling the activity's loadComments with an empty
 * string argument.
 */
package com.na517.hotel;

import android.view.View;

class CommentListClickListener implements View.OnClickListener {

    final HotelcommentListActivity activity;

    CommentListClickListener(HotelcommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadComments("");

    }
}
