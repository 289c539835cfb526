/*
 * Tests LoginActivity. Form errors are shown in an alert dialog. A wrong password or a failed
 * request shows a toast and re-enables the button. A successful login stores the user's fields in
 * RxSPTool and opens MainActivity. A user_id already in the preferences skips the form, and the
 * wx_login button reports that the client is missing. login() fills both fields and clicks,
 * reminder() reads a showing alert's message, and nextIntent() returns the next activity the app
 * started.
 */
package com.ralvonia.catlitter.into.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.net.RetrofitHelper;
import com.ralvonia.catlitter.utils.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static void login(Activity a, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.login_pass_et)).setText(pwd);
        // The click only starts the request. Callers wait for its toast or for the screen to
        // finish.
        a.findViewById(R.id.login_btn).performClick();
    }

    static String reminder() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null once the latest alert has been dismissed, so a pressed OK button can be
        // checked.
        return d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logInChecksTheFormThenSavesTheUserAndOpensMain() {
        String base = Screens.server();
        LoginActivity a = Screens.start(LoginActivity.class);
        // A 10-digit phone number is refused before anything is sent.
        login(a, "1380000000", "123456");
        assertEquals("请输入账号", reminder());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNull(reminder());
        login(a, "13800000000", "");
        assertEquals("请输入密码", reminder());

        login(a, "13800000000", "000000");
        // The button stays disabled while the request runs. It comes back after the wrong-password
        // toast, and the screen stays open.
        assertFalse(a.findViewById(R.id.login_btn).isEnabled());
        assertTrue(Screens.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.findViewById(R.id.login_btn).isEnabled());
        assertFalse(a.isFinishing());

        login(a, "13800000000", "123456");
        assertTrue(Screens.waitFor(a::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Each user field from the server is stored under its own "user_" key, and the avatar URL
        // is built on the server base.
        assertEquals("1", RxSPTool.getString(a, "user_id"));
        assertEquals("13800000000", RxSPTool.getString(a, "user_phone"));
        assertEquals("", RxSPTool.getString(a, "user_password")); // the password is never kept
        assertEquals("喵星人", RxSPTool.getString(a, "user_nickName"));
        assertEquals(base + "/files/avatar1.png", RxSPTool.getString(a, "user_avatarUrl"));
        assertEquals("oDemo_wx_openid_0001", RxSPTool.getString(a, "user_openid"));
    }

    @Test
    public void aFailedRequestLetsTheUserTryAgain() {
        Screens.server();
        LoginActivity a = Screens.start(LoginActivity.class);
        Retrofit app = RetrofitHelper.retrofit;
        // RetrofitHelper.retrofit is a static field. The finally block restores it so the retry
        // below, and later tests, reach the stub server again.
        RetrofitHelper.retrofit = app.newBuilder().baseUrl("http://127.0.0.1:1/").build(); // nothing listens there
        try {
            login(a, "13800000000", "123456");
            assertTrue(Screens.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            RetrofitHelper.retrofit = app;
        }
        // After the network failure the button works again, and the retry through the restored
        // Retrofit signs in.
        assertTrue(a.findViewById(R.id.login_btn).isEnabled());
        login(a, "13800000000", "123456");
        assertTrue(Screens.waitFor(a::isFinishing));
    }

    @Test
    public void signedInUserGoesStraightToMain() {
        Screens.server();
        // Set before the screen starts, so the screen finishes at once and opens MainActivity
        // without showing the form.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "user_id", "1");
        LoginActivity a = Screens.start(LoginActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void weChatLoginTellsThatWeChatIsMissingAndSignsNobodyIn() {
        Screens.server();
        LoginActivity a = Screens.start(LoginActivity.class);
        a.findViewById(R.id.wx_login).performClick();
        Screens.idle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // An absent key reads back as an empty string, so nobody was signed in, and no activity
        // was started.
        assertEquals("", RxSPTool.getString(a, "user_id"));
        assertNull(nextIntent());
        assertFalse(a.isFinishing());
    }
}
