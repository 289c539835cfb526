// Stand-in for ZXing scanner (com.king.zxing CameraManager): opens and releases android.hardware.Camera.
package com.king.zxing.camera;

import android.hardware.Camera;

import com.king.zxing.camera.open.OpenCamera;

public class CameraManager {
    private OpenCamera openCamera;

    /** The open camera, or null while closed. */
    public OpenCamera getOpenCamera() {
        return openCamera;
    }

    public void openDriver(Camera.PreviewCallback callback) {
        if (openCamera != null) return;
        Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return;
        }
        if (camera == null) return;
        openCamera = new OpenCamera(camera);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void closeDriver() {
        if (openCamera == null) return;
        Camera camera = openCamera.getCamera();
        openCamera = null;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }
}
