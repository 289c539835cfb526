// Stand-in for Glide (com.bumptech.glide, image loading): holds the transformation a request applies (circle crop, centre crop, fit centre, or a given one).
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RequestOptions {
    private final Transformation transformation;

    private RequestOptions(Transformation t) {
        transformation = t;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public static RequestOptions bitmapTransform(Transformation t) {
        return new RequestOptions(t);
    }

    public static RequestOptions centerCropTransform() {
        return new RequestOptions(new CenterCrop());
    }

    /** Scales the whole bitmap to fit inside the target size, keeping its aspect ratio. */
    public static RequestOptions fitCenterTransform() {
        return new RequestOptions((src, w, h) -> {
            float s = Math.min(w / (float) src.getWidth(), h / (float) src.getHeight());
            return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * s)),
                    Math.max(1, Math.round(src.getHeight() * s)), true);
        });
    }

    /** Centre square of the bitmap, sized to the target's smaller side, cut to a circle. */
    public static RequestOptions circleCropTransform() {
        return new RequestOptions((src, w, h) -> {
            int d = Math.min(w, h);
            float s = d / (float) Math.min(src.getWidth(), src.getHeight());
            Matrix m = new Matrix();
            m.setScale(s, s);
            m.postTranslate((d - src.getWidth() * s) / 2f, (d - src.getHeight() * s) / 2f);
            BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(m);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            p.setShader(shader);
            Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
            new Canvas(out).drawCircle(d / 2f, d / 2f, d / 2f, p);
            return out;
        });
    }
}
