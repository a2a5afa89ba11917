/*
 * Caches the text view of one keyword history row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

class KeywordHistoryViewHolder {
	/** 历史记录 */
	TextView historyText;
}
