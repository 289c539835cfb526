/*
 * Drives the add-cat screen end to end under Robolectric against the stub server. It opens the
 * form from the main screen's second tab and checks the toast shown for an empty form and for a
 * missing weight. It then fills in photo, name, birthday, sex, breed and weight, and reads the
 * saved cat back from the server state and from the cat list. A second test binds the
 * device-picker adapter to a bare RecyclerView and checks that only the last tapped row stays
 * checked and that its id lands in App.addCatInfo.
 */
package com.ralvonia.catlitter.add.cat;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvonia.catlitter.App;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.add.cat.item.one.AddCatOneAdapter;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.home.cat.CatPhotos;
import com.ralvonia.catlitter.model.DeviceInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCatActivityTest {
    /**
     * The add screen under test; tap and type always act on whichever activity it holds, so it is
     * reassigned when a second add screen is started.
     */
    private AddCatActivity add;

    private void tap(int id) {
        add.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    @Test
    public void addsACatWithItsPhotoAndListsItOnTheCatTab() throws Exception {
        // The server starts first, so the photo setup, sign-in and MainActivity all talk to the
        // stub; color keeps the values later compared with Screens.centre of the photo views.
        Screens.server();
        int[] color = CatPhotos.photos(1);
        CatPhotos.signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.main_tab)).getChildAt(1).performClick();
        Screens.idle();
        main.get().findViewById(R.id.tv_add_cat).performClick();
        add = (AddCatActivity) Screens.next();

        tap(R.id.btn_add_cat);
        assertEquals("请输入猫咪信息", ShadowToast.getTextOfLatestToast());

        tap(R.id.img_add_cat);
        CatPhotos.pick(add, 1);
        ImageView photo = add.findViewById(R.id.img_add_cat);
        // Polls because the picked image is shown asynchronously; it passes once the view's centre
        // shows the first photo's colour.
        assertTrue(Screens.waitFor(() -> Screens.centre(photo) == color[0]));
        assertEquals(0, Color.alpha(((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0))); // round
        type(R.id.et_cat_name, "小黑");
        tap(R.id.add_cat_tv);
        // The dialog's DatePicker counts months from zero, so updateDate(2020, 4, 15) is what the
        // server later stores as "2020-05-15".
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(2020, 4, 15);
        date.findViewById(R.id.btn_time_yes).performClick();
        assertTrue(((RadioButton) add.findViewById(R.id.radio_button_cat_1)).isChecked()); // the form opens on 小公猫
        tap(R.id.radio_button_cat_2);
        type(R.id.add_cat_type_et, "英短");
        tap(R.id.btn_add_cat);
        // With every field but weight filled, the same toast as for the empty form must appear, so
        // weight is required on its own.
        assertEquals("请输入猫咪信息", ShadowToast.getTextOfLatestToast()); // no weight yet
        type(R.id.et_add_weight, "3.2");
        tap(R.id.btn_add_cat);
        assertTrue(Screens.waitFor(add::isFinishing));

        JsonArray cats = StubServer.state().getAsJsonArray("cats");
        // The new cat is taken as the last element of the server's cats array; keys and values
        // pair up by index, and every value is compared as a string, so weight must read exactly
        // "3.2".
        JsonObject cat = cats.get(cats.size() - 1).getAsJsonObject();
        String[] keys = {"name", "sex", "birthday", "varieties", "weight", "wechatId"};
        String[] values = {"小黑", "小母猫", "2020-05-15", "英短", "3.2", "1"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], cat.get(keys[i]).getAsString());
        }
        // Only the shape of the uploaded photo's URL is checked, because its digits vary.
        assertTrue(cat.get("imgurl").getAsString().matches(".*/files/u\\d+\\.png"));

        main.pause().resume(); // back on the Cat tab: the new cat with its photo
        RecyclerView list = main.get().findViewById(R.id.cat_rv);
        // The list must hold two rows, with the new cat at index 1, and that row's background
        // image must show the picked photo's colour.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 2
                && Screens.centre(list.getChildAt(1).findViewById(R.id.item_card_cat_bg_iv)) == color[0]));
        assertEquals("小黑", Screens.texts(list.getChildAt(1)).get(0));

        add = Screens.start(AddCatActivity.class); // the top bar's back asks before leaving
        tap(R.id.top_view_left_tv);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出添加吗?", ((TextView) ask.findViewById(R.id.m_dialog_msg)).getText().toString());
        assertFalse(add.isFinishing());
        // m_dialog_right is the confirming side; the activity stays open until it is tapped.
        ask.findViewById(R.id.m_dialog_right).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void deviceListChecksJustTheTappedDevice() {
        // Each DeviceInfo is parsed from JSON holding only an id, so all other fields keep their
        // defaults.
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        for (String id : new String[] {"CL20190001", "FD20190001"}) {
            devices.add(new Gson().fromJson("{\"id\":\"" + id + "\"}", DeviceInfo.class));
        }
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        new AddCatOneAdapter(devices).bindToRecyclerView(list);
        // Clicking row 0 and then row 1 must leave just row 1 checked.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.item_add_cat_one_rb)).isChecked());
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.item_add_cat_one_rb)).isChecked());
        // App.addCatInfo is static shared state, so after two taps deviceId holds the id of the
        // row tapped last.
        assertEquals("FD20190001", App.addCatInfo.get("deviceId"));
    }
}
