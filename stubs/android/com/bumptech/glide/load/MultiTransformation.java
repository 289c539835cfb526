// Stand-in for Glide (com.bumptech.glide, image loading): runs the given transformations in order.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public class MultiTransformation implements Transformation {
    private final Transformation[] steps;

    public MultiTransformation(Transformation... transformations) {
        // Empty works here; Glide throws.
        steps = transformations;
    }

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        for (Transformation t : steps) source = t.transform(source, outWidth, outHeight);
        return source;
    }
}
