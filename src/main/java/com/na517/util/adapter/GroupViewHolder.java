/*
 * Caches one group row's text view, with its AddressAdapter owner.
 */
package com.na517.util.adapter;

import android.widget.TextView;

/**
 * Group集合缓存类
 */
class GroupViewHolder
{
	final AddressAdapter owner;

	GroupViewHolder(AddressAdapter owner)
	{
		this.owner = owner;
	}

	TextView textView;
}
