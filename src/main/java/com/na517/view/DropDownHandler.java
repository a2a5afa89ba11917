/*
 * Finishes list loading on messages 3 and 5. Message 3 ends a pull-down refresh and clears the
 * static isRefreshing flag, then continues into the 5 branch, which clears isLoadingMore. As a
 * result, onLoadFinished runs twice for message 3.
 */
package com.na517.view;

import android.os.Handler;
import android.os.Message;

class DropDownHandler implements Handler.Callback {
    final DropDownListView listView;
    DropDownHandler(DropDownListView listView){
        this.listView=listView;
    }
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
        case 3:
        {


            listView.listView.onRefreshComplete();
            DropDownListView.isRefreshing = false;
            listView.onLoadFinished();
        }

        case 5:
        {
            listView.isLoadingMore = false;
            listView.onLoadFinished();
        }

        break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
