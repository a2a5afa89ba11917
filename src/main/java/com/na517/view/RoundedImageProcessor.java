/*
 * A builder that redraws a bitmap clipped to a rounded rectangle or an oval, with an optional
 * border stroke. from wraps the source, each setter stores an option and returns this for
 * chaining, and process renders the result. With no radius, no border and no oval, process returns
 * the source bitmap itself.
 */
package com.na517.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * 把位图画成圆角或椭圆（可带边框），供RoundedTransformation使用。
 */
class RoundedImageProcessor {

	private final Bitmap source;
	private float radius;
	private float borderWidth;
	private ColorStateList borderColor;
	private boolean oval;

	private RoundedImageProcessor(Bitmap source) {
		this.source = source;
	}

	static RoundedImageProcessor from(Bitmap source) {
		return new RoundedImageProcessor(source);
	}

	/** 位图已由Picasso按目标大小处理，这里不再缩放 */
	RoundedImageProcessor scaleType(ImageView.ScaleType scaleType) {
		return this;
	}

	RoundedImageProcessor radius(float radius) {
		this.radius = radius;
		return this;
	}

	RoundedImageProcessor borderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		return this;
	}

	RoundedImageProcessor borderColor(ColorStateList borderColor) {
		this.borderColor = borderColor;
		return this;
	}

	RoundedImageProcessor oval(boolean oval) {
		this.oval = oval;
		return this;
	}

	Bitmap process() {
		if (radius <= 0 && borderWidth <= 0 && !oval) {
			return source;
		}
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// The rectangle is inset by half the border width, so the stroke, which is centred on the
		// edge, stays inside the bitmap. E.g. a 100 x 80 bitmap with border 4 gives the rect 2, 2,
		// 98, 78.
		RectF rect = new RectF(borderWidth / 2, borderWidth / 2,
				source.getWidth() - borderWidth / 2, source.getHeight() - borderWidth / 2);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader paints the source's own pixels at the same coordinates, so filling the shape
		// clips the image to it.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		draw(canvas, rect, paint);
		if (borderWidth > 0) {
			Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(borderWidth);
			// Only the state list's default colour is used. borderColor must be set whenever
			// borderWidth is above 0.
			border.setColor(borderColor.getDefaultColor());
			draw(canvas, rect, border);
		}
		return output;
	}

	private void draw(Canvas canvas, RectF rect, Paint paint) {
		if (oval) {
			canvas.drawOval(rect, paint);
		} else {
			// The same radius is used for the x and y corners; it is ignored for ovals.
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
	}
}
