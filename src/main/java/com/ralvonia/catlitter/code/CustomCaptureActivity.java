/*
 * Scans a code with the camera on a custom layout and hands the scanned text to the add-device
 * screen. onCreate styles the status bar and title bar, wires the flash button, and reads the
 * continuous-scan flag from the launching intent. That flag drives both the capture helper and the
 * extra toast in onResultCallback. The flash button's selected state tracks whether the torch is
 * on, and both torch methods act on the camera that the capture base class has already opened.
 */
package com.ralvonia.catlitter.code;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.common.UIhelper;
import com.ralvonia.catlitter.utils.InitTopView;
import com.ralvonia.catlitter.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.king.zxing.CaptureActivity;

public class CustomCaptureActivity extends CaptureActivity {

    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";

    private boolean isContinuousScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        InitTopView.INSTANCE.initTop(this, getResources().getString(R.string.box_title));
        // Clicks go through OnClick, which dispatches by view id.
        findViewById(R.id.ivFlash).setOnClickListener(v -> CustomCaptureActivity.this.OnClick(v));
        // Defaults to false when the launching intent carries no flag.
        isContinuousScan = getIntent().getBooleanExtra(KEY_IS_CONTINUOUS, false);
        // Each result beeps and vibrates, and continuous scanning follows the intent flag.
        getCaptureHelper().playBeep(true).vibrate(true).continuousScan(isContinuousScan);
    }

    private void offFlash() {
        Camera.Parameters parameter;
        Camera camera = getCameraManager().getOpenCamera().getCamera();

        parameter = camera.getParameters();
        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameter);
    }

    /**
     * 打开闪光灯
     */
    public void openFlash() {
        Camera.Parameters parameter;
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        parameter = camera.getParameters();
        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameter);
    }

    @Override
    public boolean onResultCallback(String result) {

        //不间断扫码时，弹框提示
        if (isContinuousScan) {
            ToastUtils.INSTANCE.infoShort(result);
        }
        // The add-device screen is opened for every result, and if that call throws, an error
        // toast asks the user to scan again.
        try {
            UIhelper.INSTANCE.gotoAddDeviceActivity(CustomCaptureActivity.this, result);
        } catch (Exception e) {
            ToastUtils.INSTANCE.errorShort("设备不一致请重新扫描。");
        }
        // The return value is the base class's, unchanged.
        return super.onResultCallback(result);
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        int color = ContextCompat.getColor(this, R.color.colorWhite);
        // The status bar is tinted white with alpha 0 on API 23 and up and 50 below, then switched
        // to light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, color, 0);
        } else {
            StatusBarUtil.setColor(this, color, 50);
        }
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_capture_activity;
    }

    /**
     * 点击闪光灯
     */
    private void clickFlash(View view) {
        // A selected button means the torch is on, so pressing it turns the torch off and clears
        // the selection.
        if (view.isSelected()) {
            offFlash();
            view.setSelected(false);
        } else {
            openFlash();
            view.setSelected(true);
        }
    }

    public void OnClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivFlash) {
            clickFlash(view);
        }
    }
}
