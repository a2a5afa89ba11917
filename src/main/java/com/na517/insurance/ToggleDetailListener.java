/*
 * Click handler that shows or hides a details layout and swaps the arrow icon to match.
 */
package com.na517.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.R;

final class ToggleDetailListener implements View.OnClickListener {

    final LinearLayout container;

    final ImageView arrowIcon;

    ToggleDetailListener(LinearLayout layout, ImageView icon) {
        container = layout;
        arrowIcon = icon;
    }

    @Override
    public void onClick(View v) {
        // Hiding uses GONE so the layout frees its space; an INVISIBLE layout counts as hidden and
        // is made visible.
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.show_detail);
        } else {
            container.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.pay_scale);
        }
    }
}
