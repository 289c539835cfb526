/*
 * initWifi must run before startConfig, because it fills the ssid and bssid fields that the
 * EspTouch task is built from. startConfig runs the blocking executeForResults on a new thread and
 * posts the results to the main looper. There the running flag is cleared and the outcome is
 * toasted. While the flag is set, further startConfig calls return at once.
 */
package com.ralvonia.catlitter.esptouch;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.ralvonia.catlitter.utils.ToastUtils;

import java.util.List;

/**
 * Reads the current Wi-Fi for the provisioning screen and runs the EspTouch task off the main thread.
 */
public class EspTouchActivityPresenter extends EspTouchActivityContract.Presenter {

    private String ssid = "";
    private String bssid = "";
    private boolean running;

    @Override
    void initWifi() {
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        ssid = "";
        bssid = "";
        boolean connected = false;
        int frequency = 0;
        if (info != null) {
            String name = info.getSSID();
            if (name != null && !WifiManager.UNKNOWN_SSID.equals(name)) {
                // Android wraps a known SSID in double quotes; the regex strips one quote from
                // each end and nothing inside.
                ssid = name.replaceAll("^\"|\"$", "");
            }
            bssid = info.getBSSID() == null ? "" : info.getBSSID();
            // Counts as connected when association completed or when any SSID name could be read.
            connected = info.getSupplicantState() == SupplicantState.COMPLETED || !ssid.isEmpty();
            frequency = info.getFrequency();
        }
        mView.wifiMsg(ssid, bssid, connected);
        // A frequency from 4900 to 5900 MHz is taken as the 5 GHz band; otherwise an empty string
        // clears the warning.
        mView.set5g(frequency >= 4900 && frequency <= 5900 ? "当前为5G网络，设备仅支持2.4G WiFi，请切换到2.4G网络" : "");
    }

    @Override
    void startConfig(String pwd, String taskResultCountStr, boolean isBroadcast) {
        if (running) return;
        EsptouchTask task = new EsptouchTask(ssid, bssid, pwd, mContext.getApplicationContext());
        task.setPackageBroadcast(isBroadcast);
        running = true;
        Handler main = new Handler(Looper.getMainLooper());
        final int expected = Integer.parseInt(taskResultCountStr);
        new Thread(() -> {
            List<IEsptouchResult> results = task.executeForResults(expected);
            main.post(() -> {
                running = false;
                report(results);
            });
        }, "esptouch").start();
    }

    private void report(List<IEsptouchResult> results) {
        StringBuilder done = new StringBuilder();
        if (results != null) {
            for (IEsptouchResult r : results) {
                if (!r.isSuc() || r.isCancelled()) continue;
                String ip = r.getInetAddress() == null ? "" : r.getInetAddress().getHostAddress();
                // The first success starts the message, and each further device goes on its own
                // line as "bssid ip".
                done.append(done.length() == 0 ? "配网成功 " : "\n").append(r.getBssid()).append(" ").append(ip);
            }
        }
        if (done.length() > 0) {
            ToastUtils.INSTANCE.succShort(done.toString());
        } else {
            ToastUtils.INSTANCE.errorShort("配网失败");
        }
    }
}
