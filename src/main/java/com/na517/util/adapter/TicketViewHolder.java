/*
 * Caches the badge, text, button and layout views of one ticket row, so TicketAdapter finds them
 * once per inflated row and reuses them from the row tag.
 */
package com.na517.util.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TicketViewHolder {
	ImageView typeIcon;
	TextView favorableText;
	TextView rebateText;
	TextView discountText;
	TextView prePriceText;
	TextView seatNumText;
	Button bookButton;
	RelativeLayout typeLayout;
	final TicketAdapter adapter;

	public TicketViewHolder(TicketAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
