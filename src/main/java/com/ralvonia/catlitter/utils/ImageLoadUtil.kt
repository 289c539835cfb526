/*
 * Thin wrappers over Glide that load any model Glide accepts into an ImageView with one fixed
 * transformation each, tying the request to the view's context.
 */
package com.ralvonia.catlitter.utils

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 图片加载框架
 */
object ImageLoadUtil {
    /**
     * 加载圆形图片
     */
    fun loadCircle(view: ImageView, ob: Any?) {
        // Only this loader accepts a nullable model; the others require a non-null one.
        val options = RequestOptions.circleCropTransform()
        Glide.with(view.context).load(ob).apply(options).into(view)
    }

    /**
     * 加载圆角图片
     */
    fun loadRadian(view: ImageView, ob: Any, roundingRadius: Int) {
        // CenterCrop runs before RoundedCorners, so corners are rounded on the already cropped
        // bitmap; the radius is in pixels.
        val options = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(roundingRadius)))
        Glide.with(view.context).load(ob).apply(options).into(view)
    }

    /**
     * 加载中间剪切图片
     */
    fun loadCenterCrop(view: ImageView, ob: Any) {
        val options = RequestOptions.centerCropTransform()
        Glide.with(view.context).load(ob).apply(options).into(view)
    }

    /**
     * 加载中间居中图片
     */
    fun loadfitCenter(view: ImageView, ob: Any) {
        // Scales the whole image to fit inside the view without cropping.
        val options = RequestOptions.fitCenterTransform()
        Glide.with(view.context).load(ob).apply(options).into(view)
    }
}
