// Stand-in for PictureSelector (image picker library): the media kind to pick (only images here).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {}

    public static int ofImage() { return 1; }
}
