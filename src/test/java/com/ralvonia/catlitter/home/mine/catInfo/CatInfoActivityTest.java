/*
 * Runs one long scenario on CatInfoActivity. It shows a cat from the stub server, changes its head
 * photo and each field through the dialogs, saves, opens the album and finally deletes the cat.
 * shown() gathers every text in the window, and edit() drives the AlertDialog a row opens. cat()
 * reads the first cat in the server state, so the assertions check what the screen sent rather
 * than what it shows.
 */
package com.ralvonia.catlitter.home.mine.catInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.*;

import com.google.gson.JsonObject;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.home.cat.CatPhotos;
import com.ralvonia.catlitter.home.mine.catAlbum.CatAlbumActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatInfoActivityTest {
    /**
     * Assigned at the start of the test. shown() and edit() both read it.
     */
    private CatInfoActivity a;

    private List<String> shown() {
        return Screens.texts(a.getWindow().getDecorView());
    }

    /** Taps a row; in its dialog types text (if any) or picks item 1, then presses 是. */
    private void edit(int row, String text) {
        a.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (text == null) {
            shadowOf(d).clickOnItem(1);
        } else {
            ((EditText) d.findViewById(R.id.item_et)).setText(text);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void showsEditsSavesAndDeletesTheCat() throws Exception {
        Screens.server();
        int[] color = CatPhotos.photos(1);
        a = Screens.start(CatInfoActivity.class, CatPhotos.withCat(CatInfoActivity.class));
        // These are the seeded cat's values. "2 张照片" matches the two photos in its album.
        assertTrue(shown().containsAll(Arrays.asList("橘子", "小公猫", "2019-03-12", "中华田园猫", "4.5", "2 张照片")));
        assertTrue(Screens.waitFor(() -> Screens.centre(a.findViewById(R.id.img_cat_album)) == 0xFFE9C46A));

        a.findViewById(R.id.cat_info_one).performClick();
        // One generated photo is picked as the head, and its colour must reach cat_info_head_iv.
        CatPhotos.pick(a, 1);
        assertTrue(Screens.waitFor(() -> Screens.centre(a.findViewById(R.id.cat_info_head_iv)) == color[0]));

        edit(R.id.cat_info_two, "橙子");
        // Picking item 1 of the sex list turns "小公猫" into "小母猫", as the values list below expects.
        edit(R.id.cat_info_three, null);
        a.findViewById(R.id.cat_info_four).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(2018, 0, 2);
        date.findViewById(R.id.btn_time_yes).performClick();
        edit(R.id.cat_info_type_tv, "狸花猫");
        edit(R.id.cat_info_weight_tv, "5.1");
        a.findViewById(R.id.cat_info_save_btn).performClick();
        // The save request is asynchronous. The wait ends once the server holds the new name, and
        // the other four fields are checked after that.
        assertTrue(Screens.waitFor(() -> "橙子".equals(cat().get("name").getAsString())));
        List<String> values = Arrays.asList("橙子", "小母猫", "2018-01-02", "狸花猫", "5.1");
        String[] keys = {"name", "sex", "birthday", "varieties", "weight"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values.get(i), cat().get(keys[i]).getAsString());
        }
        // The head must be an uploaded server file named u followed by digits, not the picked
        // local file.
        assertTrue(cat().get("imgurl").getAsString().matches(".*/files/u\\d+\\.png"));
        assertTrue(shown().containsAll(values));

        a.findViewById(R.id.cat_album_card).performClick();
        // The album card starts CatAlbumActivity for this cat's id, "1".
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CatAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("1", album.getStringExtra("catId"));

        a.findViewById(R.id.cat_info_del_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除猫咪吗?", ((TextView) ask.findViewById(R.id.m_dialog_msg)).getText().toString());
        ask.findViewById(R.id.m_dialog_right).performClick();
        // Confirming the delete closes the screen and removes the only cat from the server.
        assertTrue(Screens.waitFor(a::isFinishing));
        assertEquals(0, StubServer.state().getAsJsonArray("cats").size());
    }

    private static JsonObject cat() {
        return StubServer.state().getAsJsonArray("cats").get(0).getAsJsonObject();
    }
}
