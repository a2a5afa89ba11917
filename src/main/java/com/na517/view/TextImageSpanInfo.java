/*
 * Records an ImageSpan and the start and end positions it covers in MTextView's text.
 */
package com.na517.view;

import android.text.style.ImageSpan;

class TextImageSpanInfo {
	// 图片在文本中出现的起始位置
	public int startIndex;
	// 图片在文本中出现的结束位置
	public int endIndex;
	// 图片
	public ImageSpan imageSpan;
	final MTextView owner;
	TextImageSpanInfo(MTextView owner) {
		this.owner = owner;
	}
}
