/*
 * Tests feedback on OpinionActivity. Empty content is refused by a toast with no dialog. Confirmed
 * feedback closes the screen and is stored on the stub server with a type taken from the radio
 * buttons. send() runs the whole flow on a fresh screen and returns the server's newest feedback
 * entry.
 */
package com.ralvonia.catlitter.home.mine.opinion;

import static com.ralvonia.catlitter.home.mine.MineFragmentTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {

    /** Opens the screen, taps the given type buttons, types the content and confirms; the feedback kept. */
    private static JsonObject send(String content, int... radios) {
        // Each call starts a new activity, so radio choices never carry over from an earlier send.
        OpinionActivity a = Screens.start(OpinionActivity.class);
        for (int id : radios) a.findViewById(id).performClick();
        ((EditText) a.findViewById(R.id.et_opinion)).setText(content);
        a.findViewById(R.id.btn_commit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否提交反馈?", ((TextView) ask.findViewById(R.id.m_dialog_msg)).getText().toString());
        ask.findViewById(R.id.m_dialog_right).performClick();
        assertTrue(Screens.waitFor(a::isFinishing));
        JsonArray all = StubServer.state().getAsJsonArray("feedback");
        // The last element is this submission, because each confirmed feedback is appended. After
        // three sends, the array holds three entries.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void confirmedFeedbackIsSentAndKeptAndTheScreenCloses() {
        signIn(Screens.server());
        OpinionActivity a = Screens.start(OpinionActivity.class);
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog was ever opened, so the question only comes once content is
        // present.
        assertNull(ShadowDialog.getLatestDialog());
        JsonObject f = send("盖子有点松");
        // With no radio button tapped, the type is "咨询". wechatId holds "1" for the signed-in
        // user.
        assertEquals("咨询", f.get("type").getAsString());
        assertEquals("盖子有点松", f.get("content").getAsString());
        assertEquals("1", f.get("wechatId").getAsString());
    }

    @Test
    public void theTypeIsTheLastPickedButton() {
        signIn(Screens.server());
        // Trace: button 2 gives "建议". Buttons 2 then 3 give "其他". Buttons 3 then 1 give "咨询", so
        // the last click wins even when it goes back to the first choice.
        assertEquals("建议", send("a", R.id.radio_button_2).get("type").getAsString());
        assertEquals("其他", send("b", R.id.radio_button_2, R.id.radio_button_3).get("type").getAsString());
        assertEquals("咨询", send("c", R.id.radio_button_3, R.id.radio_button_1).get("type").getAsString());
        assertEquals(3, StubServer.state().getAsJsonArray("feedback").size());
    }
}
