/*
 * Tests the QR scan screen by feeding Robolectric's camera synthetic preview frames. frame builds
 * an NV21 buffer of the camera's preview size, draws a QR code into its luminance plane and passes
 * it to the preview callback. The first test covers the permission refusal, torch toggling, and a
 * decoded id opening AddDeviceActivity. The second shows that a blank frame keeps scanning, the
 * first code sets the result and finishes, and a later frame starts nothing.
 */
package com.ralvonia.catlitter.code;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.add.device.add.AddDeviceActivity;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.home.box.BoxFragmentTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomCaptureActivityTest {
    /**
     * Shadow of the application, used to grant permissions and to read activities started since
     * the last check.
     */
    final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** Shows the scan screen's camera a preview frame (NV21) with a QR code of text in its middle (null: none). */
    static void frame(CustomCaptureActivity a, String text) throws Exception {
        Camera camera = a.getCameraManager().getOpenCamera().getCamera();
        Camera.Size s = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter of
        // the size, so for 640x480 this is 640*480*3/2 = 460800 bytes. Chroma is set to the
        // neutral 128 and luminance to a light 230.
        byte[] nv21 = new byte[s.width * s.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, s.width * s.height, (byte) 230);
        if (text != null) {
            // The code is a square half the preview height wide, centred by ox and oy; for 640x480
            // that is 240x240 at (200, 120).
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, s.height / 2, s.height / 2);
            int ox = (s.width - m.getWidth()) / 2, oy = (s.height - m.getHeight()) / 2;
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    // Dark modules are written as luminance 20 into the row-major Y plane, whose
                    // stride is the preview width.
                    if (m.get(x, y)) nv21[(oy + y) * s.width + ox + x] = 20;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    @Test
    public void scanAsksForTheCameraDecodesTheCodeAndOpensAddDevice() throws Exception {
        Screens.server();
        MainActivity main = BoxFragmentTest.boxTab(1).get();
        main.findViewById(R.id.box_left_add_iv).performClick();
        // Without the camera permission the tap only shows the toast and starts nothing.
        assertEquals("您有权限未同意,将影响扫码的使用!", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());

        app.grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.box_left_add_iv).performClick();
        CustomCaptureActivity scan = (CustomCaptureActivity) Screens.next();
        Camera camera = scan.getCameraManager().getOpenCamera().getCamera();
        View flash = scan.findViewById(R.id.ivFlash);
        flash.performClick();
        // The flash button toggles between torch and off on the open camera's parameters.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        frame(scan, "FD20190001");
        android.content.Intent add = app.getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("FD20190001", add.getStringExtra("deviceId"));
    }

    @Test
    public void onlyTheFirstDecodedCodeEndsTheScanWithItsText() throws Exception {
        app.grantPermissions(Manifest.permission.CAMERA);
        CustomCaptureActivity scan = Screens.start(CustomCaptureActivity.class);
        // A frame with no code must neither finish the screen nor start anything.
        frame(scan, null);
        assertFalse(scan.isFinishing());
        assertNull(app.getNextStartedActivity());

        frame(scan, "CL20190002");
        // The first decoded code finishes the screen with RESULT_OK, returns its text as
        // SCAN_RESULT and also starts the add screen with it as deviceId.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("CL20190002", shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("CL20190002", app.getNextStartedActivity().getStringExtra("deviceId"));
        // A further code after finishing starts no other activity.
        frame(scan, "CL20190001");
        assertNull(app.getNextStartedActivity());
    }
}
