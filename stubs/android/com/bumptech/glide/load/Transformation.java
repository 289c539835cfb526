// Stand-in for Glide (com.bumptech.glide, image loading): a bitmap transformation for a target size; returns a new bitmap, never changes the source.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source, int outWidth, int outHeight);
}
