/*
 * Data holder for one paragraph while MTextView draws: its index, its row, column and item counts,
 * its x,y position and its lines.
 */
package com.na517.view;

import java.util.ArrayList;

/*
 * 文本在绘制过程中的段落
 */
class MTextParagraph {
	/**
	 * 段落索引
	 */
	public int index;

	/**
	 * 该段落拥有的行数
	 */
	public int rows;
	
	// 该段落拥有的列数
	public int columns;
	
	/**
	 * 包含的行条目数
	 */
	public int count;

	/**
	 * 整个段落的物理坐标x
	 */
	public float x;
	/**
	 * 整个段落的物理坐标y
	 */
	public float y;

	/**
	 * 段落中的每一行
	 */
	ArrayList<MTextLine> lines;

	/**
	 * lines is not allocated here and stays null until something assigns it.
	 */
	MTextParagraph(MTextView owner) {
		this.owner = owner;
	}
	final MTextView owner;
}
