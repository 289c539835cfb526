// Stand-in for PictureSelector (image picker library): the fluent options that start PictureSelectorActivity.
package com.luck.picture.lib;

import android.content.Intent;
import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector) { this.selector = selector; }

    public PictureSelectionModel maxSelectNum(int n) {
        maxSelectNum = Math.max(1, n);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.context(), PictureSelectorActivity.class)
                .putExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, maxSelectNum);
        selector.start(intent, requestCode);
    }
}
