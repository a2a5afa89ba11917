/*
 * Holds one laid-out line of MTextView: its height plus parallel lists of items and their widths.
 */
package com.na517.view;

import java.util.ArrayList;

/*
 * 文本在绘制过程中的行
 */
class MTextLine {
	// 该行所占高度
	public int height;
	// 该行的条目
	public ArrayList<Object> items;
	// 该行的条目宽度
	public ArrayList<Integer> itemWidths;

	MTextLine(MTextView owner) {
		this.owner = owner;
		items = new ArrayList<Object>();
		itemWidths = new ArrayList<Integer>();
	}
	final MTextView owner;

	@Override
	public String toString() {
		// Builds text such as "height:20   abc:30", pairing each item with the width at the same
		// index; both lists must stay the same length or get(i) throws.
		StringBuilder sb = new StringBuilder("height:" + height + "   ");
		for (int i = 0; i < items.size(); i++) {
			sb.append(items.get(i) + ":" + String.valueOf(itemWidths.get(i)));
		}
		return sb.toString();
	}
}
