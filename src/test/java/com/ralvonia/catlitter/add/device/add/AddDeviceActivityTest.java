/*
 * Opens the add-device screen for a scanned feeder id from the box tab, checks that an empty name
 * is refused, saves a new name, and then confirms that the server bound the feeder to user "1".
 * After restarting the main screen, the box tab must show the feeder as its second row, with its
 * name, online status, food icon and online colour.
 */
package com.ralvonia.catlitter.add.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.common.UIhelper;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.home.box.BoxFragmentTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDeviceActivityTest {

    @Test
    public void addsTheScannedDeviceUnderTheUserAndTheBoxTabListsIt() {
        Screens.server();
        // The main screen is paused and stopped behind the add screen, so that restart and resume
        // can later bring its list back with the new device.
        ActivityController<MainActivity> main = BoxFragmentTest.boxTab(1);
        UIhelper.INSTANCE.gotoAddDeviceActivity(main.get(), "FD20190001");
        main.pause().stop();
        AddDeviceActivity a = (AddDeviceActivity) Screens.next();
        EditText name = a.findViewById(R.id.add_device_item_et);
        // The scanned id prefills the name field.
        assertEquals("FD20190001", name.getText().toString());

        name.setText("");
        a.findViewById(R.id.add_device).performClick();
        assertEquals("请输入设备名", ShadowToast.getTextOfLatestToast());
        name.setText("阳台喂食器");
        a.findViewById(R.id.add_device).performClick();
        // Polls the server state because the save completes asynchronously.
        assertTrue(Screens.waitFor(() -> feeder().has("wechatId")));
        assertEquals(Arrays.asList("1", "阳台喂食器"), Arrays.asList(feeder().get("wechatId").getAsString(), feeder().get("name").getAsString()));

        a.finish();
        main.restart().resume();
        assertTrue(Screens.waitFor(() -> ((RecyclerView) main.get().findViewById(R.id.box_context_rv)).getChildCount() == 2));
        assertEquals(Arrays.asList(Arrays.asList("我是阳台喂食器", "设备在线"), BoxFragmentTest.FOOD, BoxFragmentTest.ONLINE),
                BoxFragmentTest.row(main.get(), 1));
    }

    /**
     * The feeder is the second entry of the server's devices array.
     */
    private static JsonObject feeder() {
        return StubServer.state().getAsJsonArray("devices").get(1).getAsJsonObject();
    }
}
