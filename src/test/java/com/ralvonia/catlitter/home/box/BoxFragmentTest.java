/*
 * Tests the Box tab of the main screen against the stub server. It covers the banner images and
 * their auto-advance, device rows coloured by type and online state, reloading when the tab is
 * revisited, an error toast that keeps the old list, and a row click opening DevicePotsActivity.
 * boxTab signs in and waits for a device count. row captures a row's texts, icon colour and dot
 * colour. bind adds a device directly on the server, and switchAwayAndBack triggers the reload by
 * leaving the tab and returning.
 */
package com.ralvonia.catlitter.home.box;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.add.device.pots.DevicePotsActivity;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.model.DeviceInfo;
import com.ralvonia.catlitter.net.NetApi;
import com.ralvonia.catlitter.net.RetrofitHelper;
import com.ralvonia.catlitter.utils.CommonUtils;
import com.ralvonia.catlitter.utils.RxSPTool;
import com.youth.banner.Banner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoxFragmentTest {
    /**
     * ARGB colours: LITTER and FOOD are expected at the centre of a row's icon, and ONLINE and
     * OFFLINE for its status dot.
     */
    public static final int LITTER = 0xFFFFA94D, FOOD = 0xFF4CAF7D, ONLINE = 0xFF3D8BF2, OFFLINE = 0xFFBBBBBB;

    /** The demo user's main screen, once the Box tab lists that many devices. */
    public static ActivityController<MainActivity> boxTab(int devices) {
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "user_id", "1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.box_context_rv);
        // Waits for the exact count, so a seeded list plus bound devices must match the argument.
        assertTrue(Screens.waitFor(() -> rv.getChildCount() == devices));
        return c;
    }

    /** Texts, icon colour and dot colour of a device row. */
    public static List<Object> row(MainActivity a, int i) {
        View row = ((RecyclerView) a.findViewById(R.id.box_context_rv)).getChildAt(i);
        // The dot colour is the default colour of the row point's GradientDrawable background; the
        // cast fails if that background is something else.
        return asList(Screens.texts(row), Screens.centre(row.findViewById(R.id.item_device_image)),
                ((GradientDrawable) row.findViewById(R.id.item_device_point).getBackground()).getColor().getDefaultColor());
    }

    /** Binds a device to the demo user on the server, behind the app's back. */
    static void bind(String id, String name) throws Exception {
        // execute runs synchronously, so the device is stored before the caller continues, while
        // the screen still shows the old list.
        RetrofitHelper.getRetrofit().create(NetApi.class)
                .deviceInsert(CommonUtils.getBody(Map.of("id", id, "name", name, "wechatId", "1"))).execute();
    }

    static void switchAwayAndBack(MainActivity a) {
        ViewGroup tabs = a.findViewById(R.id.main_tab);
        // Clicking tab 1 and then tab 0 makes the Box tab load its data again.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
    }

    @Test
    public void showsBannerAndDevicesReloadsAndOpensADevice() throws Exception {
        Screens.server();
        MainActivity a = boxTab(1).get();
        Banner banner = a.findViewById(R.id.box_banner);
        // Waits for three banner pages and for the second page's image to be loaded, so its colour
        // can be sampled.
        assertTrue(Screens.waitFor(() -> banner.getChildCount() == 3 && ((ImageView) banner.getChildAt(1)).getDrawable() != null));
        assertEquals(0xFF2A9D8F, Screens.centre(banner.getChildAt(1))); // banner2.png of the seed
        assertTrue(banner.getChildAt(0).isShown() && !banner.getChildAt(1).isShown());
        // Advancing the main looper 2000 ms moves the banner from the first page to the second.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(!banner.getChildAt(0).isShown() && banner.getChildAt(1).isShown());
        assertEquals(asList(asList("我是客厅猫砂盆", "设备在线"), LITTER, ONLINE), row(a, 0));

        bind("FD20190001", "阳台喂食器");
        switchAwayAndBack(a);
        RecyclerView rv = a.findViewById(R.id.box_context_rv);
        assertTrue(Screens.waitFor(() -> rv.getChildCount() == 2));
        // The left-hand list grows to two along with the main list.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.box_left_rv)).getChildCount());
        assertEquals(asList(asList("我是阳台喂食器", "设备在线"), FOOD, ONLINE), row(a, 1));

        RxSPTool.putString(a, "user_id", "404"); // the server answers an unknown user with another code
        switchAwayAndBack(a);
        assertTrue(Screens.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed load, the two rows from the previous load stay.
        assertEquals(2, rv.getChildCount());

        rv.getChildAt(1).performClick();
        // getNextStartedActivity returns and removes the last recorded start; the activity itself
        // is not launched.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicePotsActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its DeviceInfo as the "device" parcelable, and here it carries the bound
        // device's id.
        assertEquals("FD20190001", ((DeviceInfo) next.getParcelableExtra("device")).getId());
    }

    @Test
    public void rowsFollowTheDeviceTypeAndOnlineState() throws Exception {
        Screens.server();
        // Both devices are bound before the screen opens, so the first load lists three.
        bind("FD20190001", "喂食器");
        bind("CL20190002", "卧室猫砂盆");
        MainActivity a = boxTab(3).get();
        assertEquals(asList(asList("我是客厅猫砂盆", "设备在线"), LITTER, ONLINE), row(a, 0));
        assertEquals(asList(asList("我是喂食器", "设备在线"), FOOD, ONLINE), row(a, 1));
        // The third device is listed offline, so its dot uses the OFFLINE grey.
        assertEquals(asList(asList("我是卧室猫砂盆", "设备离线"), LITTER, OFFLINE), row(a, 2));
    }

    @Test
    public void bannerRefreshReplacesItsImages() throws Exception {
        Screens.server();
        MainActivity a = boxTab(1).get();
        Banner banner = a.findViewById(R.id.box_banner);
        assertTrue(Screens.waitFor(() -> banner.getChildCount() == 3));
        // tab1 is a private field of MainActivity, read through reflection to reach the Box
        // fragment.
        java.lang.reflect.Field tab1 = MainActivity.class.getDeclaredField("tab1");
        tab1.setAccessible(true);
        View first = banner.getChildAt(0);
        ((BoxFragment) tab1.get(a)).getMPresenter().bannerData(); // loads again into the same presenter
        // A new first child shows the pages were rebuilt rather than kept.
        assertTrue(Screens.waitFor(() -> banner.getChildAt(0) != first && ((ImageView) banner.getChildAt(2)).getDrawable() != null));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Still three pages, so the refresh replaced the images rather than adding to them.
        assertEquals(3, banner.getChildCount());
        assertTrue(banner.getChildAt(1).isShown());
    }
}
