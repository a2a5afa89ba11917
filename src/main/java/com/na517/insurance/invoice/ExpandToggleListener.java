/*
 * Flips a detail layout between shown and gone on each click and swaps the icon to match, so one
 * listener both opens and closes the section.
 */
package com.na517.insurance.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.R;

final class ExpandToggleListener implements View.OnClickListener {

	final LinearLayout detailLayout;
	final ImageView toggleIcon;

	ExpandToggleListener(LinearLayout detailLayout, ImageView toggleIcon) {
		this.detailLayout = detailLayout;
		this.toggleIcon = toggleIcon;
	}

	@Override
	public void onClick(View v) {
		// INVISIBLE counts as closed, so a click then opens the layout.
		if (detailLayout.getVisibility() == View.VISIBLE) {
			detailLayout.setVisibility(View.GONE);
			toggleIcon.setImageResource(R.drawable.show_detail);
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			toggleIcon.setImageResource(R.drawable.pay_scale);
		}
	}
}
