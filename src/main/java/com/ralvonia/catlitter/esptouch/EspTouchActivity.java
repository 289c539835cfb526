/*
 * Screen for sending Wi-Fi credentials to a device through the presenter. It shows the current
 * network's SSID and BSSID, takes a password and lets the user pick broadcast or the other package
 * mode. initView finds the views, wires the config button and asks the presenter to read the Wi-Fi
 * state. The presenter answers through wifiMsg, which fills the labels and decides whether
 * configuring may start, and through set5g, which shows a hint.
 */
package com.ralvonia.catlitter.esptouch;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.base.BaseActivity;
import com.ralvonia.catlitter.utils.InitTopView;
import com.ralvonia.catlitter.utils.ViewTool;

import org.jetbrains.annotations.Nullable;

public class EspTouchActivity
    extends BaseActivity<EspTouchActivityPresenter>
    implements EspTouchActivityContract.View {

    private Button configBtn;

    private TextView ssidTv;

    private TextView bssidTv;

    private EditText et;

    private AppCompatTextView tv5g;

    private RadioGroup mPackageModeGroup;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        InitTopView.INSTANCE.initTop(this, getResources().getString(R.string.mine_wifi));

        configBtn = ViewTool.INSTANCE.findById(this, R.id.esp_touch_btn);
        ssidTv = ViewTool.INSTANCE.findById(this, R.id.esp_touch_ssid_tv);
        bssidTv = ViewTool.INSTANCE.findById(this, R.id.esp_touch_bssid_tv);
        et = ViewTool.INSTANCE.findById(this, R.id.esp_touch_et);
        tv5g = ViewTool.INSTANCE.findById(this, R.id.tv_5_g);
        mPackageModeGroup = ViewTool.INSTANCE.findById(this, R.id.package_mode_group);

        configBtn.setOnClickListener(v -> {
            // Any choice other than the broadcast button, including none checked, sends the
            // non-broadcast mode.
            boolean isBroadcast = mPackageModeGroup.getCheckedRadioButtonId() == R.id.package_broadcast;
            // The result count is always the fixed string "1".
            getMPresenter().startConfig(et.getText().toString(), "1", isBroadcast);
        });
        // Stays disabled until wifiMsg reports that configuring may start.
        configBtn.setEnabled(false);

        getMPresenter().initWifi();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_esp_touch;
    }

    @Override
    protected void initPresenter() {
        getMPresenter().onCreate(this);
    }

    @Override
    public void wifiMsg(String ssid, String bssid, boolean enabled) {
        ssidTv.setText(ssid);
        bssidTv.setText(bssid);
        // The presenter decides here whether the user may start configuring.
        configBtn.setEnabled(enabled);
    }

    @Override
    public void set5g(String msg) {
        tv5g.setText(msg);
    }
}
