package com.ralvonia.catlitter.common;

import android.content.Context;
import android.widget.ImageView;

import com.ralvonia.catlitter.utils.ImageLoadUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: shows each banner path (URL, file or drawable id) with ImageLoadUtil.
 */
public class BannerImgLoad extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null path is skipped and leaves whatever the ImageView showed before.
        if (path != null) {
            ImageLoadUtil.INSTANCE.loadCenterCrop(imageView, path);
        }
    }
}
