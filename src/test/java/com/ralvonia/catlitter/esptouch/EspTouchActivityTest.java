/*
 * Drives the Wi-Fi provisioning screen using Robolectric's Wi-Fi shadow and the stub server. open
 * sets the current connection and reaches the activity from the device list, as the app does. send
 * types a password, taps the button and returns the toast that follows. feeder reads the stub
 * server's stored state for the second seeded device, to see what it received. The first test
 * provisions over 2.4 GHz with multicast. The second shortens the timeout, then covers no Wi-Fi, 5
 * GHz and a network nobody answers.
 */
package com.ralvonia.catlitter.esptouch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.add.device.list.DeviceListActivity;
import com.ralvonia.catlitter.common.UIhelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EspTouchActivityTest {
    @After
    public void restore() {
        // The timeout is a process-wide system property, so clearing it keeps the 400 ms value
        // from leaking into later tests.
        System.clearProperty("esptouch.timeout");
    }

    /** Sets Robolectric's current Wi-Fi (ssid null: none) and opens provisioning as the app does. */
    static EspTouchActivity open(String ssid, int frequency) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With ssid null the WifiInfo stays blank, which the screen treats as no connection.
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID("aa:bb:cc:00:11:22");
            shadowOf(info).setFrequency(frequency);
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        // Screens.start opens the device list as the caller, and Screens.next returns the activity
        // it started, cast to the provisioning screen.
        UIhelper.INSTANCE.gotoEsptouchDemoActivity(Screens.start(DeviceListActivity.class));
        return (EspTouchActivity) Screens.next();
    }

    static String send(EspTouchActivity a, String password) {
        // Clears earlier toasts so the wait below cannot be satisfied by an old message.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.esp_touch_et)).setText(password);
        a.findViewById(R.id.esp_touch_btn).performClick();
        assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(EspTouchActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject feeder() {
        // Index 1 of the stub server's devices array; its fields show what provisioning stored.
        return StubServer.state().getAsJsonArray("devices").get(1).getAsJsonObject();
    }

    @Test
    public void sendsThePasswordToTheDeviceAndShowsItsAnswer() {
        Screens.server();
        EspTouchActivity a = open("home-2.4G", 2437);
        // The empty third text means no 5 GHz warning at 2437 MHz.
        assertEquals(asList("home-2.4G", "aa:bb:cc:00:11:22", ""),
                asList(text(a, R.id.esp_touch_ssid_tv), text(a, R.id.esp_touch_bssid_tv), text(a, R.id.tv_5_g)));
        assertTrue(a.findViewById(R.id.esp_touch_btn).isEnabled());
        ((RadioButton) a.findViewById(R.id.package_multicast)).setChecked(true);
        assertEquals("配网成功 18:fe:34:a1:b2:02 127.0.0.1", send(a, "secret123"));
        // broadcast reads "false" because the multicast radio button was checked before sending.
        assertEquals(asList("FD20190001", "home-2.4G", "secret123", "false"), asList(feeder().get("id").getAsString(),
                feeder().get("ssid").getAsString(), feeder().get("password").getAsString(), feeder().get("broadcast").getAsString()));
    }

    @Test
    public void withoutWifiOn5GhzOrWithNoAnswerTheUserIsTold() {
        Screens.server();
        // Keeps the failing attempt short; the @After method clears this setting.
        System.setProperty("esptouch.timeout", "400");
        EspTouchActivity a = open(null, 0);
        assertEquals("", text(a, R.id.esp_touch_ssid_tv));
        assertFalse(a.findViewById(R.id.esp_touch_btn).isEnabled());
        // 5180 MHz is a 5 GHz channel, so the warning text must mention 5G.
        assertTrue(text(open("home-5G", 5180), R.id.tv_5_g).contains("5G"));

        a = open("", 2437); // a network without a name: no device takes it
        // Unlike a null ssid, an empty name still counts as connected, so the button is enabled.
        assertTrue(a.findViewById(R.id.esp_touch_btn).isEnabled());
        assertEquals("配网失败", send(a, "secret123"));
        // The failed run leaves the device without an ssid field.
        assertFalse(feeder().has("ssid"));
    }
}
