/*
 * A TextView that switches between a normal and a checked pair of text and background colors on
 * each tap, then tells an optional listener. setCheckText must be called first. It resolves the
 * four color resource ids, starts the view unchecked and registers the view as its own click
 * listener.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CheckText extends TextView implements View.OnClickListener{
	private int textColorNormal;
	private int textColorChecked;
	private int backColorNormal;
	private int backColorChecked;
	private boolean checked;
	private OnIsClickedListener mOnIsClickedListener;

	public CheckText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckText(Context context) {
		super(context);
	}

	/**
	 * The arguments are color resource ids, not color values. They are resolved here into the
	 * color ints that setChecked applies.
	 */
	public void setCheckText(int textColorNormal, int textColorChecked, int backColorNormal, int backColorChecked) {
		this.textColorNormal = getResources().getColor(textColorNormal);
		this.textColorChecked = getResources().getColor(textColorChecked);
		this.backColorNormal = getResources().getColor(backColorNormal);
		this.backColorChecked = getResources().getColor(backColorChecked);
		this.setChecked(false);
		this.setOnClickListener(this);
	}

	/**
	 * Code can call this to set the state without notifying mOnIsClickedListener, which only
	 * onClick calls.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked) {
			this.setTextColor(textColorChecked);
			this.setBackgroundColor(backColorChecked);
		} else {
			this.setTextColor(textColorNormal);
			this.setBackgroundColor(backColorNormal);
		}
	}

	public boolean isChecked() {
		return checked;
	}
	/**
	 * 初始化已经点击监听
	 * 
	 * @param onIsClickedListener
	 *            事件监听
	 */
	public void setOnIsClickedListener(
			OnIsClickedListener onIsClickedListener) {
		mOnIsClickedListener = onIsClickedListener;
	}

	@Override
	public void onClick(View v) {
		// The listener, if set, is called after the new colors are
		// applied.
		setChecked(!checked);
		if (mOnIsClickedListener != null) {
			mOnIsClickedListener.isClicked(v);
		}
	}
	
	/**
	 * 已经点击监听
	 */
	public interface OnIsClickedListener {
		void isClicked(View v);
	}
}
