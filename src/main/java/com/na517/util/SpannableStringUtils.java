/*
 * Wraps a text in a new SpannableString with one span covering its whole length, for color, style
 * such as bold or italic, or relative size.
 */
package com.na517.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * 用-获取SpannableString的工具类
 */
public class SpannableStringUtils {
	
	/**设置前景色Span*/
	public static SpannableString setForegroundColorSpan(CharSequence source,int color){
		SpannableString spanString=new SpannableString(source);
		ForegroundColorSpan span=new ForegroundColorSpan(color);
		
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span if the result is
		// later copied into editable text.
		spanString.setSpan(span,0,source.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spanString;
	}

	
	/**设置样式Span 加粗   斜体等*/
	public static SpannableString setStyleSpan(CharSequence source,int style){
		SpannableString spanString=new SpannableString(source);
		StyleSpan span=new StyleSpan(style);
		spanString.setSpan(span,0,source.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}
	
	
	/**
	 * 设置字体大小Span
	 * */
	public static SpannableString setFontSpan(CharSequence source, float fontsize) {
		SpannableString spanString = new SpannableString(source);
		RelativeSizeSpan span = new RelativeSizeSpan(fontsize);
		// INCLUSIVE_EXCLUSIVE lets text inserted at the start take the size too; fontsize is a
		// multiple of the surrounding size, so 1.5f draws the text half again as large.
		spanString.setSpan(span, 0, source.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return spanString;

	}
	
	
}
