/*
 * Edit text that shows a clear icon as its right compound drawable only while it has focus and
 * holds text, and empties the field when that icon is tapped. Focus changes and text changes both
 * go through setClearIconVisible. The focused flag keeps text that is set while unfocused from
 * showing the icon.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.na517.R;

public class ClearableEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener
{

	private boolean focused;
	private Drawable clearDrawable;

	public ClearableEditText(Context context)
	{
		this(context, null);
	} 

	public ClearableEditText(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initClearIcon();
	}
 
	private void initClearIcon()
	{
		// An icon given in XML as the right drawable is used; otherwise the built-in selector is
		// loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null)
		{
			clearDrawable = getResources().getDrawable(
					R.drawable.edit_text_delete_selector);
		}
		// Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
		// form, draws with the drawable's existing bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		setCursorVisible(true);
		// The icon starts hidden and appears only once focus arrives with text present.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		this.focused = hasFocus;
		if (hasFocus)
		{
			setClearIconVisible(getText().length() > 0);
		}
		else
		{
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (focused)
		{
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// A null right drawable means the icon is hidden, so the tap passes through unchanged.
			if (ClearableEditText.this.getCompoundDrawables()[2] == null)
			{
				return super.onTouchEvent(event);
			}
			else
			{
				// Example: width 300, right padding 10, icon 24 and drawable padding 6 give total
				// right padding 40, so taps with x between 260 and 290 clear the field.
				boolean touchable = event.getX() > (getWidth()
						- getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable)
				{
					// Clearing fires onTextChanged, which hides the icon while the field is
					// focused.
					this.setText("");
				} 
			} 
		}
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible)
	{
		// The left, top and bottom drawables are kept; only the right slot changes.
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
}
