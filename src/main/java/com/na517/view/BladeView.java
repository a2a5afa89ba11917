/*
 * Vertical index bar that splits its height into equal slots, one per entry of items, and turns
 * touches into selections. dispatchTouchEvent maps the touch y to a slot. On each change of slot,
 * notifyIndexChanged reports the entry to the listener and shows it in a centered popup. On
 * release the selection clears and dismissTask is posted 500 ms later. onDraw draws each entry
 * centered in its slot and colors the selected one.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class BladeView extends View{

	/**
	 * setTypeList replaces these defaults, which changes the slot count for both touch mapping and
	 * drawing.
	 */
	private String[] items = { "历史", "热门", "A", "B", "C", "D", "E", 
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	
	/**
	 * -1 means nothing is selected; otherwise onDraw highlights the entry at this index.
	 */
	int selectedIndex = -1;
	
	Paint paint = new Paint();
	
	boolean pressed = false;

	private OnSelectedListener itemClickListener;

	private TextView popupText;

	private Handler handler = new Handler();
	
	PopupWindow popupWindow;
	
	Runnable dismissTask = new BladeViewDismissRunnable(this);
	
	private void scheduleDismiss() {		
		handler.postDelayed(dismissTask, 500);
	}

	private void showPopup(int index) {
		// The TextView and the 110 by 110 px window are built once, on first use, and reused;
		// later calls only change the text.
		if (popupWindow == null) {
			handler.removeCallbacks(dismissTask);
			popupText = new TextView(this.getContext());
			popupText.setBackgroundColor(Color.GRAY);
			popupText.setTextColor(Color.CYAN);
			popupText.setTextSize(18);
			popupText.setGravity(Gravity.CENTER);	
			popupWindow = new PopupWindow(popupText, 110, 110);
		}
		String text = items[index];
		popupText.setText(text);
		// An open popup is refreshed in place, while a closed one is shown at the center of the
		// root view.
		if (popupWindow.isShowing()) {
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	public BladeView(Context context) {
		this(context, null);
	}

	public BladeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {						
		int action = event.getAction();
		float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		// Example: height 560 with the 28 default entries and y = 100 gives (int)(100 / 560 * 28)
		// = 5, the entry D.
		final int newSelectedIndex = (int) (y / getHeight() * items.length);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				// Work happens only when the slot changes, so holding still inside one slot does
				// not repeat the callback.
				if (oldSelectedIndex != newSelectedIndex
						&& newSelectedIndex >= 0 && newSelectedIndex <= items.length) {
					notifyIndexChanged(newSelectedIndex);
					selectedIndex = newSelectedIndex;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (oldSelectedIndex != newSelectedIndex
						&& newSelectedIndex >= 0 && newSelectedIndex <= items.length) {
					notifyIndexChanged(newSelectedIndex);
					selectedIndex = newSelectedIndex;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				pressed = false;
				// Clearing the index removes the highlight on the next draw.
				selectedIndex = -1;
				scheduleDismiss();
				invalidate();
				break;
		}
		// Returning true for every event keeps the rest of the gesture, its moves and its release,
		// coming to this view.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(Color.parseColor("#00DDDDDD"));
		}
		int height = getHeight();
		int width = getWidth();
		// Example: height 560 and 28 entries give 20 px slots and text size about 13.3, and entry
		// 2 is drawn with its baseline at 60, the bottom of its slot.
		int singleHeight = height / items.length;
		for (int i = 0; i < items.length; i++) {			
			paint.setColor(Color.parseColor("#999999"));
			paint.setTypeface(Typeface.DEFAULT);
			paint.setFakeBoldText(true);
			paint.setTextSize(singleHeight/1.5f);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
			}
			float xPos = width / 2 - paint.measureText(items[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(items[i], xPos, yPos, paint);
			// reset clears every paint setting, which is why each setting is applied again at the
			// top of the loop.
			paint.reset();
		}
	}

	private void notifyIndexChanged(final int index) {
		// Only indexes inside the array are forwarded. Without a listener, nothing is reported and
		// no popup is shown.
		if (itemClickListener != null && -1 < index && index < items.length) {
			itemClickListener.onSelected(items[index]);
			showPopup(index);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		return super.onTouchEvent(event);
	}

	public void setOnItemClickListener(OnSelectedListener listener) {
		this.itemClickListener = listener;
	}

	public void setTypeList(String[] types) {
		items = types;
	}

}
