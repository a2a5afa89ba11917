/*
 * Caches a sort row's check icon and label for recycled views.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SortViewHolder {
    ImageView selectedIcon;
    TextView label;
}
