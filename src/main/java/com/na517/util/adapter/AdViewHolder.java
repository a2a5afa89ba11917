/*
 * Caches one ad row's icon, text and button so recycled rows skip findViewById.
 */
package com.na517.util.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
	ImageView moreIcon;
	TextView textView;
	Button searchButton;
}
