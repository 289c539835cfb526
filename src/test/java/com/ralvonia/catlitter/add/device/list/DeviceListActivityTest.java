/*
 * Follows the box tab's add button into the device-type list and checks its texts and its two
 * rows. The litter and food icons are told apart by their centre colours. Tapping the feeder row
 * must store its icon resource in App.deviceType and show the Wi-Fi dialog, and confirming that
 * dialog must close it and start EspTouchActivity.
 */
package com.ralvonia.catlitter.add.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.ralvonia.catlitter.App;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.esptouch.EspTouchActivity;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.home.box.BoxFragmentTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceListActivityTest {

    @Test
    public void typeIsStoredAndTheWifiDialogOpensProvisioning() {
        Screens.server();
        MainActivity main = BoxFragmentTest.boxTab(1).get();
        main.findViewById(R.id.tv_add_device).performClick();
        DeviceListActivity a = (DeviceListActivity) Screens.next();
        // The decor view's texts come in view order: back label, title, then both type names.
        assertEquals(Arrays.asList("‹ 返回", "添加设备", "猫砂盆", "喂食器"), Screens.texts(a.getWindow().getDecorView()));
        RecyclerView rv = a.findViewById(R.id.device_list_rv);
        assertEquals(2, rv.getChildCount());
        assertEquals(BoxFragmentTest.LITTER, Screens.centre(rv.getChildAt(0).findViewById(R.id.item_device_list_iv)));
        assertEquals(BoxFragmentTest.FOOD, Screens.centre(rv.getChildAt(1).findViewById(R.id.item_device_list_iv)));

        rv.getChildAt(1).performClick();
        // App.deviceType holds a drawable resource id, not a numeric type code.
        assertEquals(R.drawable.ic_cat_food_icon_s, App.deviceType);
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = Screens.texts(d.getWindow().getDecorView());
        assertEquals(Arrays.asList("wifi配置", a.getString(R.string.wifi_sys), "取消", "配置"), texts);
        // m_dialog_right is the confirming side; the next started activity must be the
        // provisioning screen.
        d.findViewById(R.id.m_dialog_right).performClick();
        assertFalse(d.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName().equals(EspTouchActivity.class.getName()));
    }
}
