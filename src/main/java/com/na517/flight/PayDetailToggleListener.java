/*
 * Each click shows or hides the passenger payment-detail list and swaps the arrow icon to match.
 */
package com.na517.flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.util.adapter.PassengerDetailAdapter;

class PayDetailToggleListener implements View.OnClickListener {

    final CreateOrderActivity activity;

    /**
     * This is a one-element array, so the expanded state this listener flips is shared with
     * whoever created the array.
     */
    final boolean[] expanded;
    final PassengerDetailAdapter adapter;
    final LinearLayout detailLayout;
    final ImageView arrowImage;

    PayDetailToggleListener(CreateOrderActivity activity,
                            boolean[] expanded,
                            PassengerDetailAdapter adapter,
                            LinearLayout detailLayout,
                            ImageView arrowImage) {

        this.activity = activity;
        this.expanded = expanded;
        this.adapter = adapter;
        this.detailLayout = detailLayout;
        this.arrowImage = arrowImage;
    }

    @Override
    public void onClick(View arg0) {
        expanded[0] = !expanded[0];
        if (expanded[0]) {
            // The adapter is refreshed only when the list is about to be shown, so data changed
            // while it was collapsed appears on expand.
            adapter.notifyDataSetChanged();
            detailLayout.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.drawable.pay_scale);
        } else {
            detailLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.show_detail);
        }
    }
}
