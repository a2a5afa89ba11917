/*
 * Pairs one image view and one text view for a list row.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	ImageView imageView;
	TextView textView;
}
