/*
 * ImageView that draws, over its image, a grey disc with a white rim and a white cross, near the
 * right edge and centred vertically. Each onDraw recomputes the cross centre and a threshold x
 * coordinate. onTouchEvent compares the press position with that threshold and reports to the
 * AdViewListener given to setClickCallback: presses right of the threshold go to onShow with this
 * view, and presses at or left of it go to onClose. Before the first draw the threshold is 0, so
 * any press with x above 0 takes the onShow branch.
 */
package com.na517.adsdklib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.na517.adsdklib.util.DisplayUtils;

/**
 * 一个带"x"按钮的AdView
 * 
 * 
 */
public class AdImageView extends ImageView {
	private Context context;
	private Paint paint;
	private int radius = 5;
	private AdViewListener clickCallback = null;
	private int threshold = 0;

	public AdImageView(Context context) {
		this(context, null);
	}

	public AdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
	}

	private static float dpToPx(Context context, float dp) {
		// Two thirds of the dp2px value, used as the half-span of each arm of the cross on both
		// axes.
		return DisplayUtils.dp2px(context, dp) * 2 / 3.0F;
	}

	public final void setClickCallback(AdViewListener callback) {
		this.clickCallback = callback;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int x = DisplayUtils.dp2px(context, radius);
		int wi = DisplayUtils.dp2px(context, 0.8f);
		int rightPadding = DisplayUtils.dp2px(context, 10);

		int cx = getWidth() - ((wi + x) + rightPadding);
		// The threshold sits one full inset left of the cross centre. For example, a width of 600
		// and an inset (wi + x + rightPadding) of 32 px give cx 568 and threshold 536.
		threshold = getWidth() - ((wi + x) + rightPadding) * 2;
		int cy = getHeight() / 2;

		// 画灰色外边框
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(Color.GRAY);
		canvas.drawCircle(cx, cy, DisplayUtils.dp2px(context, 3) + x, this.paint);

		// 画白色外边框
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setColor(Color.WHITE);
		this.paint.setStrokeWidth(wi);
		canvas.drawCircle(cx, cy, (float) (((DisplayUtils.dp2px(context, 3) + x) + (wi / 2.0))), this.paint);

		// 画X
		this.paint.setColor(Color.WHITE);
		this.paint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
		canvas.drawLine(cx + dpToPx(context, radius), cy - dpToPx(context, radius), cx - dpToPx(context, radius), cy + dpToPx(context, radius), this.paint);
		canvas.drawLine(cx - dpToPx(context, radius), cy - dpToPx(context, radius), cx + dpToPx(context, radius), cy + dpToPx(context, radius), this.paint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		int actionId = event.getAction();
		switch (actionId) {
		case MotionEvent.ACTION_DOWN:
			float tx = event.getX();

			if (this.clickCallback != null) {
				if (threshold < tx) {
					this.clickCallback.onShow(this);
				} else {
					this.clickCallback.onClose();
				}
			}
			break;
		default:
			result = super.onTouchEvent(event);
			break;
		}

		return result;
	}

}
