// Stand-in for ZXing scanner (com.king.zxing CaptureActivity): opens the camera, decodes preview frames with zxing core.
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

import com.king.zxing.camera.CameraManager;

public class CaptureActivity extends Activity {
    private CameraManager cameraManager;
    private CaptureHelper captureHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) setContentView(layoutId);
        cameraManager = new CameraManager();
        captureHelper = new CaptureHelper(this, cameraManager);
    }

    /** Layout to show; 0 means none. */
    public int getLayoutId() {
        return 0;
    }

    /** Called with each decoded text; return true when handled (then the activity does not finish). */
    public boolean onResultCallback(String result) {
        return false;
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override
    protected void onPause() {
        captureHelper.onPause();
        super.onPause();
    }
}
