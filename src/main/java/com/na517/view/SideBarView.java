/*
 * Draws a vertical index bar of "历史", "热门" and A to Z, with each entry in an equal-height slot. A
 * touch maps its y position to an entry, highlights it, shows it in an optional tip TextView and
 * passes it to a TextCallback. Lifting the finger clears the highlight and hides the tip.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.na517.R;

/**
 * SideBarView
 * @description：汉语侧边栏
 */
public class SideBarView extends View {

	// 显示的字
	public static String[] letters = { "历史", "热门", "A", "B", "C", "D", "E",
		"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
		"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	
	// 上次点的位置
	private int lastIndex = -1;
	
	private TextView tipView;
	private TextCallback listener;
	private Paint paint = new Paint();
	
	public SideBarView(Context context) {
		super(context);
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = lastIndex;
		final TextCallback callback = listener;
		// The index scales y over the view height. With a height of 560 and 28 entries, y = 100
		// gives 5, which is "D".
		final int newIndex = (int) (y / getHeight() * letters.length);

		
		switch (action) {
		case MotionEvent.ACTION_UP:
			lastIndex = -1;
			invalidate();
			if (tipView != null) {
				tipView.setVisibility(INVISIBLE);
			}
			break;

		default:
			// Reports only when the index changes. Indices outside the range, from a finger above
			// or below the view, are ignored.
			if (oldIndex != newIndex) 
			{
				if (newIndex >= 0 && newIndex < letters.length) {
					if (callback != null) {
						callback.onResult(letters[newIndex]);
					}
					if (tipView != null) {
						tipView.setText(letters[newIndex]);
						tipView.setVisibility(VISIBLE);
					}
					lastIndex = newIndex;
					invalidate();
				}
			}
			break;
		}
		
		// Always consumes the event, so the bar keeps receiving the rest of the gesture.
		return true;
	}


	@SuppressLint("ResourceAsColor") @Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int height = getHeight();

		int width = getWidth();

		// Integer division, so any leftover pixels end up below the last entry.
		int singleHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(R.color.gray));
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(20);
			
			if (i == lastIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;

			// Each entry's baseline sits at the bottom of its own slot.
			float yPos = singleHeight * i + singleHeight;
			
			canvas.drawText(letters[i], xPos, yPos, paint);
			
			// The paint is reset so the highlight colour and fake bold do not carry over to the
			// next entry. Every setting is reapplied at the start of the loop.
			paint.reset();
		}

	}

	public void setOnTouchingLetterChangedListener(TextCallback listener) {
		this.listener = listener;
	}


	public void setTextView(TextView tipView) {
		this.tipView = tipView;
	}
}
