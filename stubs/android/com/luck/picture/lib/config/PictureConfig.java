// Stand-in for PictureSelector (image picker library): request code and extras of the picker.
package com.luck.picture.lib.config;

public final class PictureConfig {
    private PictureConfig() {}

    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_MAX_SELECT_NUM = "picture.maxSelectNum";
    public static final String EXTRA_RESULT_PATHS = "picture.resultPaths";
}
