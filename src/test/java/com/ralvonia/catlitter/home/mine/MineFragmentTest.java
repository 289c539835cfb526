/*
 * Tests the Mine tab. It shows the saved user's avatar, nickname and profile and reads them again
 * whenever the tab returns. Its entries start the user info, add cat, help and opinion screens.
 * The service row's dialog dials a number, and the Wi-Fi row's dialog leads to EspTouchActivity.
 * signIn writes the preference keys a signed-in session uses, with an avatar address on the stub
 * server. mineTab builds the main screen and opens tab 2. tab clicks a tab and idles. nextIntent
 * takes the next recorded activity start.
 */
package com.ralvonia.catlitter.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.add.cat.AddCatActivity;
import com.ralvonia.catlitter.esptouch.EspTouchActivity;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.home.mine.help.HelpActivity;
import com.ralvonia.catlitter.home.mine.opinion.OpinionActivity;
import com.ralvonia.catlitter.home.mine.userInfo.UserInfoActivity;
import com.ralvonia.catlitter.utils.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {

    /** Saves the seed's demo user as the login screen does. */
    public static void signIn(String base) {
        Context c = RuntimeEnvironment.getApplication();
        RxSPTool.putString(c, "user_id", "1");
        RxSPTool.putString(c, "user_nickName", "喵星人");
        RxSPTool.putString(c, "user_profile", "家有一只橘猫");
        RxSPTool.putString(c, "user_phone", "13800000000");
        RxSPTool.putString(c, "user_openid", "oDemo_wx_openid_0001");
        // The avatar address is built on the stub server's base, so the image loads from the seed.
        RxSPTool.putString(c, "user_avatarUrl", base + "/files/avatar1.png");
    }

    /** The home screen with its Mine tab tapped. */
    public static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 2 is the third tab.
        tab(main.get(), 2);
        return main;
    }

    static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(i).performClick();
        // Runs queued main-looper work so the tab's fragment and views are updated before
        // assertions.
        Screens.idle();
    }

    /** The text of the TextView with this id. */
    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent nextIntent() {
        // Each call removes the intent it returns, so successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheSavedUserAgainWhenTheTabComesBack() {
        signIn(Screens.server());
        MainActivity main = mineTab().get();
        ImageView head = main.findViewById(R.id.mine_head_iv);
        // The avatar loads asynchronously, so the test polls until its centre shows the seeded
        // colour.
        assertTrue(Screens.waitFor(() -> Screens.centre(head) == 0xFF5B8DEF));
        assertEquals("喵星人", text(main, R.id.mine_name_tv));
        assertEquals("家有一只橘猫", text(main, R.id.mine_signature_tv));
        // These preferences change behind the screen, and the tab shows the new values only after
        // switching to tab 0 and back.
        RxSPTool.putString(main, "user_nickName", "大橘");
        RxSPTool.putString(main, "user_profile", "爱睡觉");
        tab(main, 0);
        tab(main, 2);
        assertEquals("大橘", text(main, R.id.mine_name_tv));
        assertEquals("爱睡觉", text(main, R.id.mine_signature_tv));
    }

    @Test
    public void entriesOpenTheirScreensTheHotlineDialsAndWifiProvisions() {
        signIn(Screens.server());
        MainActivity main = mineTab().get();
        // entries and screens are paired by index: clicking entries[i] must start screens[i].
        int[] entries = {R.id.mine_head_cv, R.id.mine_add_cat_tv, R.id.mine_help_tv, R.id.mine_opinion_tv};
        Class<?>[] screens = {UserInfoActivity.class, AddCatActivity.class, HelpActivity.class, OpinionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // The start is only recorded, so the intent's class name is compared without launching
            // the screen.
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
        main.findViewById(R.id.mine_service_tv).performClick();
        Dialog hotline = ShadowDialog.getLatestDialog();
        // The number shown in the dialog is also the one the dial intent carries, spaces included.
        assertEquals("130 0000 0000", ((TextView) hotline.findViewById(R.id.m_dialog_msg)).getText().toString());
        TextView call = hotline.findViewById(R.id.m_dialog_right);
        assertEquals("呼叫", call.getText().toString());
        call.performClick();
        Intent dial = nextIntent();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:130 0000 0000", dial.getDataString());

        main.findViewById(R.id.mine_wifi_tv).performClick();
        // The Wi-Fi row opens its own dialog, which is now the latest one shown.
        TextView config = ShadowDialog.getLatestDialog().findViewById(R.id.m_dialog_right);
        assertEquals("配置", config.getText().toString());
        config.performClick();
        // Unlike the earlier entries, this start is checked through the created activity that
        // Screens.next returns.
        assertEquals(EspTouchActivity.class, Screens.next().getClass());
    }
}
