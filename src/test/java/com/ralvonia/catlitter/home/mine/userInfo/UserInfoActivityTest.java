/*
 * Tests UserInfoActivity. It edits the profile through dialogs, picks and uploads an avatar,
 * unbinds the wx openid, and saves to both the stub server and the RxSPTool preferences. It also
 * checks that the Mine tab on MainActivity shows the result. user() and saved() read the server
 * and the preferences. edit() fills the open text dialog, and find() locates a view by its exact
 * text so the real picker screen can be clicked. The second test covers a save without a new
 * avatar and a save the server refuses.
 */
package com.ralvonia.catlitter.home.mine.userInfo;

import static com.ralvonia.catlitter.home.mine.MineFragmentTest.signIn;
import static com.ralvonia.catlitter.home.mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.home.mine.MineFragmentTest;
import com.ralvonia.catlitter.utils.RxSPTool;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static JsonObject user() {
        return StubServer.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static String saved(String key) {
        // Reads the values the screen stores in the app's preferences after a save.
        return RxSPTool.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Types into the open edit dialog and confirms it. */
    private static void edit(String value) {
        // Assumes the latest dialog is an AlertDialog containing item_et. The cast or the setText
        // fails otherwise.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.item_et)).setText(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private static View find(View v, String text) {
        // A depth-first search in child order that returns the first TextView whose text equals
        // the argument, or null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String dialogMsg(Dialog d) {
        return ((TextView) d.findViewById(R.id.m_dialog_msg)).getText().toString();
    }

    @Test
    public void editsUploadsAndSavesTheProfileThenTheMineTabShowsIt() throws Exception {
        signIn(Screens.server());
        ActivityController<MainActivity> main = MineFragmentTest.mineTab();
        // Tapping the head on the Mine tab starts UserInfoActivity. Main is paused and stopped as
        // if it had gone to the background, and the started intent is used to build the screen.
        main.get().findViewById(R.id.mine_head_cv).performClick();
        main.pause().stop();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class, open).setup();
        UserInfoActivity info = screen.get();
        assertEquals("喵星人", text(info, R.id.user_info_nick_name_tv));
        assertEquals("家有一只橘猫", text(info, R.id.user_info_msg_tv));
        assertEquals("13800000000", text(info, R.id.user_info_phone_tv));

        // a new avatar, picked in the picture picker and uploaded
        File png = folder.newFile("avatar.png");
        // A 40×40 image filled with one colour, so its centre pixel can be compared exactly once
        // it is shown. PNG is lossless, so the colour survives saving.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFE63946);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The property is set only while the picker is open and is cleared right after, so later
        // screens do not see the temporary folder.
        System.setProperty("picture.dir", folder.getRoot().getPath());
        info.findViewById(R.id.user_info_one).performClick();
        // The screen is paused because the picker now takes the foreground.
        screen.pause();
        Activity picker = Screens.next();
        find(picker.getWindow().getDecorView(), "avatar.png").performClick();
        // Picks the file by its name, then presses 确定. This finishes the picker with a result.
        find(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(picker.isFinishing());
        System.clearProperty("picture.dir");
        // Robolectric does not pass results back by itself. receiveResult hands the picker's
        // result code and intent to the screen, matched by the request intent.
        shadowOf(info).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        ImageView head = info.findViewById(R.id.user_info_head_iv);
        // The head image loads asynchronously and must end up showing the picked red image.
        assertTrue(Screens.waitFor(() -> Screens.centre(head) == 0xFFE63946));

        info.findViewById(R.id.user_info_two).performClick();
        edit("大橘");
        info.findViewById(R.id.user_info_three).performClick();
        edit("爱睡觉");
        info.findViewById(R.id.user_info_four).performClick();
        // The phone row shows the number only in a message dialog. Its centre button is pressed to
        // leave it.
        assertEquals("13800000000", dialogMsg(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.m_dialog_center).performClick();

        info.findViewById(R.id.user_info_wechat_untying).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要解绑微信吗?", dialogMsg(ask));
        // The seeded user still has an openid before the confirmation. After it, the server stores
        // an empty string.
        assertEquals("oDemo_wx_openid_0001", user().get("openid").getAsString());
        ask.findViewById(R.id.m_dialog_right).performClick();
        assertTrue(Screens.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", user().get("openid").getAsString());

        // Saving uploads the new avatar and sends the edited name and profile. The server stores a
        // /files/u<digits>.png URL.
        info.findViewById(R.id.user_info_save_btn).performClick();
        assertTrue(Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        String avatar = user().get("avatarUrl").getAsString();
        assertTrue(avatar, avatar.matches(".*/files/u\\d+\\.png"));
        assertEquals("大橘", user().get("nickName").getAsString());
        assertEquals("爱睡觉", user().get("profile").getAsString());
        // The preferences must match the server, because the Mine tab reads from them.
        assertEquals(avatar, saved("user_avatarUrl"));
        assertEquals("大橘", saved("user_nickName"));
        assertEquals("爱睡觉", saved("user_profile"));
        assertEquals("大橘", text(info, R.id.user_info_nick_name_tv));
        assertEquals("爱睡觉", text(info, R.id.user_info_msg_tv));

        info.findViewById(R.id.top_view_left_tv).performClick();
        assertTrue(info.isFinishing());
        // The profile screen is torn down fully before main comes back. restart() and resume()
        // then let the Mine tab reload the saved name, signature and avatar.
        screen.pause().stop().destroy();
        main.restart().resume();
        assertEquals("大橘", text(main.get(), R.id.mine_name_tv));
        assertEquals("爱睡觉", text(main.get(), R.id.mine_signature_tv));
        ImageView mineHead = main.get().findViewById(R.id.mine_head_iv);
        assertTrue(Screens.waitFor(() -> Screens.centre(mineHead) == 0xFFE63946));
    }

    @Test
    public void saveKeepsTheSavedAvatarWithoutUploadAndChangesNothingWhenRefused() {
        // The server base URL is kept, because the seeded avatar URL is built from it.
        String base = Screens.server();
        signIn(base);
        UserInfoActivity info = Screens.start(UserInfoActivity.class);
        info.findViewById(R.id.user_info_two).performClick();
        edit("大橘");
        info.findViewById(R.id.user_info_save_btn).performClick();
        assertTrue(Screens.waitFor(() -> "大橘".equals(saved("user_nickName"))));
        // Without a new avatar, no upload happens, and both the server and the preferences keep
        // the seeded avatar1.png URL.
        assertEquals(base + "/files/avatar1.png", saved("user_avatarUrl"));
        assertEquals(base + "/files/avatar1.png", user().get("avatarUrl").getAsString());
        assertEquals("家有一只橘猫", saved("user_profile"));

        // An unknown user id makes the server answer "用户不存在". The saved profile in the preferences
        // and on the server must both stay as they were.
        RxSPTool.putString(info, "user_id", "404");
        info.findViewById(R.id.user_info_three).performClick();
        edit("改不了");
        info.findViewById(R.id.user_info_save_btn).performClick();
        assertTrue(Screens.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("家有一只橘猫", saved("user_profile"));
        assertFalse(user().get("profile").getAsString().equals("改不了"));
    }
}
