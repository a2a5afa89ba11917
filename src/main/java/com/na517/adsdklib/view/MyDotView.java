/*
 * Draws one carousel indicator dot: a filled white circle when active and a thin white ring when
 * not. setActive changes the state and redraws, and the page listener calls it on every page
 * change.
 */
package com.na517.adsdklib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.na517.adsdklib.util.DisplayUtils;

/**
 * 自定义的图片指示器
 * 
 */
public class MyDotView extends View {

	private Context context;
	private Paint paint;
	private boolean active = true;

	public MyDotView(Context context) {
		this(context, null);
	}

	/**
	 * The byte argument only selects this constructor, which starts the dot inactive.
	 */
	public MyDotView(Context context, byte marker) {
		this(context, null);
		this.active = false;
	}

	public MyDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public final void setActive(boolean setting) {
		this.active = setting;
		this.invalidate(); // 每次设置都刷新自己
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cx = this.getWidth() / 2;
		int cy = this.getHeight() / 2;

		if (this.active) {
			paint.setAntiAlias(true);
			int wr = DisplayUtils.dp2px(context, 4);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(2);
			canvas.drawCircle(cx, cy, wr, paint);
		} else {
			// For example, if dp2px(2) is 4 and dp2px(0.5) is 1, then txtSize / 2 is 0 in integer
			// arithmetic and the ring's radius is 0 + 4 + 4 = 8.
			int w = DisplayUtils.dp2px(context, 2);
			int txtSize = DisplayUtils.dp2px(context, 0.5f);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			// Alpha 0 makes this circle and the one after the ring invisible, so only the white
			// ring shows.
			paint.setARGB(0, 0, 0, 0);
			paint.setStrokeWidth(2);
			canvas.drawCircle(cx, cy, w, paint);
			paint.setColor(Color.WHITE);// 圆环颜色
			paint.setStrokeWidth(txtSize);
			canvas.drawCircle(cx, cy, (txtSize / 2) + (DisplayUtils.dp2px(context, 2) + w), paint);
			paint.setARGB(0, 0, 0, 0);
			paint.setStrokeWidth(2);
			canvas.drawCircle(cx, cy, DisplayUtils.dp2px(context, 1) + (w + txtSize), paint);
		}

		super.onDraw(canvas);
	}

}
