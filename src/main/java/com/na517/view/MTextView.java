package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行文本控件: 按控件宽度逐行排版文字 (MTextLine / MTextParagraph 记录行与段落).
 */
public class MTextView extends TextView {

	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置要显示的文字, 换行交给 TextView 的排版.
	 */
	public void setMText(CharSequence text) {
		setText(text);
	}
}
