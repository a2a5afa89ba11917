/*
 * A Picasso transformation that reads radius, border width, border color, oval flag and scale type
 * from the builder it holds, and runs the source bitmap through RoundedImageProcessor.
 */
package com.na517.view;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso Transformation for rounding image corners and ovals,
 * configured by a {@link RoundedTransformBuilder}.
 */
class RoundedTransformation implements Transformation {

    final RoundedTransformBuilder builder;

    RoundedTransformation(RoundedTransformBuilder builder) {
        this.builder = builder;
    }

    @Override
    public String key() {
        // The cache key covers radius, border width, border color and the oval flag, but not the
        // scale type.
        return "r:" + builder.radius + "b:" + builder.borderWidth + "c:" + builder.borderColor + "o:" + builder.oval;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        Bitmap transformed = RoundedImageProcessor.from(source)
                .scaleType(builder.scaleType)
                .radius(builder.radius)
                .borderWidth(builder.borderWidth)
                .borderColor(builder.borderColor)
                .oval(builder.oval)
                .process();

        // The source is recycled only when the processor returned a different bitmap, because
        // Picasso expects the input to be recycled whenever a new bitmap is returned.
        if (!source.equals(transformed)) {
            source.recycle();
        }
        return transformed;
    }
}
