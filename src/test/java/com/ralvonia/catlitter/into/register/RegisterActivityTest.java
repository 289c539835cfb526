/*
 * Tests RegisterActivity in its two modes, opened from LoginActivity through the register_account
 * and forget_pwd entries. It covers the labels, the code request with its 60-second countdown, the
 * field checks shown in alert dialogs, and the server's answers. The login controller is kept so
 * that, after registering, resuming it shows that the new sign-in sends it on to MainActivity.
 * getCode() reads the code from StubServer.sms, because the screen never fills it in.
 */
package com.ralvonia.catlitter.into.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.into.login.LoginActivity;
import com.ralvonia.catlitter.utils.RxSPTool;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Set by open(). It is paused while the register screen is in front and resumed only by the
     * first test.
     */
    private ActivityController<LoginActivity> login;

    /** Opens the register screen from the login screen's entry (register_account or forget_pwd). */
    private RegisterActivity open(int entry) {
        Screens.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(entry).performClick();
        // The cast fails if the entry starts anything other than RegisterActivity.
        RegisterActivity r = (RegisterActivity) Screens.next();
        login.pause();
        return r;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void fill(Activity a, String phone, String code, String pwd, String again) {
        ((TextView) a.findViewById(R.id.register_phone_et)).setText(phone);
        ((TextView) a.findViewById(R.id.register_code_et)).setText(code);
        ((TextView) a.findViewById(R.id.register_site_pwd_et)).setText(pwd);
        ((TextView) a.findViewById(R.id.register_confirm_pwd_et)).setText(again);
    }

    private static boolean toast(String text) {
        // Returns false if the toast never appears, so every caller wraps it in assertTrue.
        return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code, which the screen neither shows nor fills in: it comes by the stand-in's SMS. */
    private static String getCode(RegisterActivity r) {
        r.findViewById(R.id.register_code_tv).performClick();
        assertTrue(toast("验证码已发送，该验证码将在30分钟后失效。"));
        assertEquals("", text(r, R.id.register_code_et));
        // The code is looked up by the phone number currently in the field.
        return StubServer.sms(text(r, R.id.register_phone_et));
    }

    @Test
    public void registerSendsACodeCountsDownAndSignsTheNewUserIn() {
        RegisterActivity r = open(R.id.register_account);
        assertEquals("注册", text(r, R.id.top_view_center_tv));
        assertEquals("注 册", text(r, R.id.register_btn));
        String getCodeLabel = r.getString(R.string.get_code);

        fill(r, "13800000000", "", "", "");
        r.findViewById(R.id.register_code_tv).performClick();
        // 13800000000 is the seeded login user, so the server refuses a code. The label stays
        // unchanged and no countdown starts.
        assertTrue(toast("该手机号已注册"));
        assertEquals(getCodeLabel, text(r, R.id.register_code_tv));

        fill(r, "13900000001", "", "", "");
        String code = getCode(r);
        assertEquals("60秒后获取验证码", text(r, R.id.register_code_tv));
        assertFalse(r.findViewById(R.id.register_code_tv).isClickable());
        // idleMainLooper advances the fake clock, so the countdown runs without real waiting.
        // After 30 seconds, 60 has become 30. After another 30, the label and clickability are
        // restored.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("30秒后获取验证码", text(r, R.id.register_code_tv));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(getCodeLabel, text(r, R.id.register_code_tv));
        assertTrue(r.findViewById(R.id.register_code_tv).isClickable());

        fill(r, "13900000001", "12345", "abc123", "abc123");
        r.findViewById(R.id.register_btn).performClick();
        // A code that is not the sent one is refused by the server, and the screen stays open.
        assertTrue(toast("验证码错误"));
        assertFalse(r.isFinishing());

        fill(r, "13900000001", code, "abc123", "abc123");
        r.findViewById(R.id.register_btn).performClick();
        assertTrue(Screens.waitFor(r::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000001", RxSPTool.getString(r, "user_phone"));
        assertNotEquals("", RxSPTool.getString(r, "user_id"));

        login.resume();
        // The successful registration stored a user_id, so resuming the login screen finishes it
        // and starts MainActivity.
        assertTrue(login.get().isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerNamesEachMissingOrWrongField() {
        RegisterActivity r = open(R.id.register_account);
        // Each row holds phone, code, password, confirmation and the expected message. It differs
        // from valid input in one field, or for the first row in its 10-digit phone, so the rows
        // show that each check exists. The dialog's message is read after every click.
        String[][] cases = {
                {"1390000000", "123456", "a", "a", "请检查账号是否正确"},
                {"13900000001", "", "a", "a", "请输入验证码"},
                {"13900000001", "123456", "", "a", "请输入密码"},
                {"13900000001", "123456", "a", "", "请验证密码"},
                {"13900000001", "123456", "a", "b", "两次密码输入不一致"},
        };
        for (String[] c : cases) {
            fill(r, c[0], c[1], c[2], c[3]);
            r.findViewById(R.id.register_btn).performClick();
            assertEquals(c[4], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        fill(r, "139", "", "", "");
        // The code button checks the phone number as well. "139" is refused before any request.
        r.findViewById(R.id.register_code_tv).performClick();
        assertEquals("请检查账号是否正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsInInsteadOfTheOld() {
        RegisterActivity r = open(R.id.forget_pwd);
        assertEquals("忘记密码", text(r, R.id.top_view_center_tv));
        assertEquals("更 改 密 码", text(r, R.id.register_btn));
        fill(r, "13800000000", "", "", "");
        String code = getCode(r);
        fill(r, "13800000000", code, "654321", "654321");
        r.findViewById(R.id.register_btn).performClick();
        assertTrue(Screens.waitFor(r::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Clears the stored id so LoginActivity shows its form instead of going straight to
        // MainActivity.
        RxSPTool.putString(r, "user_id", null); // signed out, as the mine tab does
        LoginActivity l = Screens.start(LoginActivity.class);
        ((TextView) l.findViewById(R.id.login_phone_et)).setText("13800000000");
        ((TextView) l.findViewById(R.id.login_pass_et)).setText("123456");
        l.findViewById(R.id.login_btn).performClick();
        // The old password "123456" is now refused, and the new one signs in.
        assertTrue(toast("密码错误"));
        ((TextView) l.findViewById(R.id.login_pass_et)).setText("654321");
        l.findViewById(R.id.login_btn).performClick();
        assertTrue(Screens.waitFor(l::isFinishing));
        assertEquals("", RxSPTool.getString(l, "user_password")); // never kept on the phone
    }
}
