// Stand-in for Glide (com.bumptech.glide, image loading): entry point, Glide.with(context).load(model).apply(options).into(imageView).
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
