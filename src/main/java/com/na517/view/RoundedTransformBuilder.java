package com.na517.view;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Builder class for creating RoundedTransformation objects.
 */
public final class RoundedTransformBuilder {
    /**
     * Radius and border width are stored in pixels, already converted from dp by the setters, so
     * the transformation uses them directly.
     */
    float radius;
    boolean oval;
    float borderWidth;
    ColorStateList borderColor;
    ImageView.ScaleType scaleType;
    private final DisplayMetrics displayMetrics;

    public RoundedTransformBuilder() {
        radius = 0;
        oval = false;
        borderWidth = 0;
        borderColor = ColorStateList.valueOf(Color.BLACK);
        scaleType = ImageView.ScaleType.FIT_CENTER;
        // System display metrics are used so the builder needs no Context; the dp conversion
        // follows the device's default density.
        displayMetrics = Resources.getSystem().getDisplayMetrics();
    }

    /**
     * @param radius Desired radius for rounded corners, in dp units
     * @return The same Builder object
     */
    public RoundedTransformBuilder setRadius(float radius) {
        // Converts dp to pixels, e.g. 8dp at density 2.0 becomes 16px.
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, displayMetrics);
        return this;
    }

    /**
     * @param color Desired border color
     * @return The same Builder object
     */
    public RoundedTransformBuilder setBorderColor(int color) {
        this.borderColor = ColorStateList.valueOf(color);
        return this;
    }

    /**
     * @param oval true for ovals, false for rounded corners
     * @return The same Builder object
     */
    public RoundedTransformBuilder setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    /**
     * @return A new RoundedTransformation with the current builder configuration
     */
    public Transformation build() {
        // The transformation keeps a reference to this builder, so setter calls made after build()
        // also change the built transformation.
        return new RoundedTransformation(this);
    }

    /**
     * @param borderWidth Desired border width, in dp units
     * @return The same Builder object
     */
    public RoundedTransformBuilder setBorderWidth(float borderWidth) {
        this.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, displayMetrics);
        return this;
    }
}
