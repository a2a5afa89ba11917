/*
 * Widens carTypeNameLayout to fit every car type name. run() builds each item view from the
 * adapter, measures it at its natural size and sums the widths, then sets that sum as the layout's
 * width while keeping its current measured height.
 */
package com.na517.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.na517.view.HorizontalListView;

class AdjustListWidthTask implements Runnable {


    final SelectCarActivity activity;
    final ListAdapter adapter;
    final HorizontalListView listView;

    AdjustListWidthTask(SelectCarActivity act, ListAdapter a, HorizontalListView lv) {


        activity  = act;
        adapter =a;
        listView =lv;
    }

    @Override
    public void run() {
        int w = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Specs of 0 mean unspecified with no limit, so each item reports its natural width;
            // e.g. items of 100, 120 and 80 px give w = 300.
            listItem.measure(0, 0);

            w += listItem.getMeasuredWidth(); // 统计所有子项的总宽度
        }
        // The measured height is only meaningful once carTypeNameLayout has been through a layout
        // pass.
        int h  = activity.carTypeNameLayout.getMeasuredHeight();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        activity.carTypeNameLayout.setLayoutParams(params);
    }
}
