package com.na517.view;

/*
 * 自动换行布局光标
 */
class LineFeedCursor {
	// 光标横坐标
	int startX;
	// 光标纵坐标
	int startY;
	// 当前行的宽度
	int lineWidth;
	// 当前行的编号
	int lineIndex;
	final AutoLineFeedLayout layout;
	LineFeedCursor(AutoLineFeedLayout layout) {
		this.layout = layout;
	}
}
