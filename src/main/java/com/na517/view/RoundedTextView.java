/*
 * Draws a 1-pixel rounded outline, with 8-pixel corner radii, around a TextView's bounds in the
 * text's own colour. onDraw lets the TextView draw the text first and then strokes the rectangle
 * on top. setTextColor records each new colour so the outline follows it.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundedTextView extends TextView {

    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();
    private int mColor;

    public RoundedTextView(Context context) {
        super(context);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.setPadding(10, 0, 10, 0);
        // Zero means no colour has been recorded yet, so the current text colour is used instead;
        // a colour of exactly 0 set through setTextColor is replaced the same way.
        if (mColor == 0) {
            mColor = getCurrentTextColor();
        }
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = this.getWidth();
        mRectF.bottom = this.getHeight();
        canvas.drawRoundRect(mRectF, 8f, 8f, mPaint);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        mColor = color;
    }
}
