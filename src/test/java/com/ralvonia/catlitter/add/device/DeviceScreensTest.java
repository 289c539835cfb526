/*
 * Exercises the device detail and device settings screens against the stub server, for the litter
 * box BOX and the feeder FEEDER. Each test fetches a DeviceInfo through the real NetApi, starts an
 * activity with it under the "device" extra, and calls settle after each action so OkHttp has no
 * call left and the main looper is idle. The test then compares the visible texts, the chart
 * entries and the raw device records in the server state. For chart checks, weights builds the
 * expected list by calling the weight endpoint directly and formats each point for comparison with
 * entries.
 */
package com.ralvonia.catlitter.add.device;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.add.device.feeder.FeederActivity;
import com.ralvonia.catlitter.add.device.pots.DevicePotsActivity;
import com.ralvonia.catlitter.add.device.pots.food.FoodFragment;
import com.ralvonia.catlitter.add.device.pots.litter.LitterFragment;
import com.ralvonia.catlitter.add.device.setting.DeviceSettingActivity;
import com.ralvonia.catlitter.add.device.setting.catlitter.CatLitterFragment;
import com.ralvonia.catlitter.add.device.setting.feeding.FeedingActivity;
import com.ralvonia.catlitter.add.device.setting.food.FoodSettingFragment;
import com.ralvonia.catlitter.common.UIhelper;
import com.ralvonia.catlitter.model.DeviceInfo;
import com.ralvonia.catlitter.model.WeightList;
import com.ralvonia.catlitter.net.NetApi;
import com.ralvonia.catlitter.net.RetrofitHelper;
import com.ralvonia.catlitter.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * The two device ids the tests use: BOX is listed for user "1" from the start, FEEDER only
     * after bindFeeder.
     */
    private static final String BOX = "CL20190001";
    private static final String FEEDER = "FD20190001";

    @Test
    public void litterScreenShowsDeviceAndItsChartAndOpensSettings() throws IOException {
        Screens.server();
        DeviceInfo box = device(BOX);
        DevicePotsActivity a = Screens.start(DevicePotsActivity.class, intent(DevicePotsActivity.class, box));
        settle();
        assertTrue(texts(a).containsAll(asList("猫砂盒", "我是客厅猫砂盆", "设备在线", "3", "60", "单位：kg")));
        // Spinner position 0 shows weight type "1"; selecting position 1 without animation must
        // reload the chart with type "2".
        assertEquals(weights(BOX, "1"), entries(a));
        ((Spinner) a.findViewById(R.id.item_chart_sp)).setSelection(1, false);
        settle();
        assertEquals(weights(BOX, "2"), entries(a));
        // The top bar's right text opens settings, which must receive the same device under the
        // "device" extra.
        a.findViewById(R.id.top_view_right_text).performClick();
        Activity settings = Screens.next();
        assertEquals(DeviceSettingActivity.class, settings.getClass());
        assertEquals(BOX, ((DeviceInfo) settings.getIntent().getParcelableExtra("device")).getId());
    }

    @Test
    public void feederScreenShowsDeviceAndItsChartAndTheAddFoodDialog() throws IOException {
        Screens.server();
        DeviceInfo feeder = bindFeeder();
        DevicePotsActivity a = Screens.start(DevicePotsActivity.class, intent(DevicePotsActivity.class, feeder));
        settle();
        assertTrue(texts(a).containsAll(asList("喂食器", "我是厨房喂食器", "设备在线", "2", "28", "单位：g", "设备喂食监测")));
        assertEquals(weights(FEEDER, "1"), entries(a));
        // btn_add_food must open a dialog with a number field; btn_time_no then closes it.
        a.findViewById(R.id.btn_add_food).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add.isShowing() && add.findViewById(R.id.et_number) != null);
        add.findViewById(R.id.btn_time_no).performClick();
        assertFalse(add.isShowing());
    }

    @Test
    public void litterSettingsSetTheDelayThenResetAndDeleteAfterAsking() throws IOException {
        Screens.server();
        DeviceSettingActivity a = Screens.start(DeviceSettingActivity.class, intent(DeviceSettingActivity.class, device(BOX)));
        settle();
        TextView time = a.findViewById(R.id.tv_time);
        // The delay starts at 30. Typing 120 in the dialog updates both the label and the server,
        // and spinner position 3 then sets 720 on the server with no dialog.
        assertEquals("30", time.getText().toString());
        typeDelay(a, "120");
        assertEquals("120", time.getText().toString());
        assertEquals(120, serverDevice(BOX).get("delay").getAsInt());
        assertEquals("修改成功", toast());
        ((Spinner) a.findViewById(R.id.sp_time)).setSelection(3, false);
        settle();
        assertEquals(720, serverDevice(BOX).get("delay").getAsInt());

        // On the litter settings btn_1 resets; the delay stays 720 until the confirmation is
        // accepted, then returns to 30.
        a.findViewById(R.id.btn_1).performClick();
        assertEquals(720, serverDevice(BOX).get("delay").getAsInt());
        confirm("恢复出厂默认参数就会清除设备所有数据哦，请再次确认！");
        assertEquals(30, serverDevice(BOX).get("delay").getAsInt());
        assertEquals("操作成功", toast());

        // btn_2 deletes: the record remains in the server state but loses its wechatId once
        // confirmed.
        a.findViewById(R.id.btn_2).performClick();
        assertTrue(serverDevice(BOX).has("wechatId"));
        confirm("是否删除该设备？，请再次确认！");
        assertFalse(serverDevice(BOX).has("wechatId"));
        assertEquals("操作成功", toast());
    }

    @Test
    public void feederSettingsResetAndDeleteEachAfterConfirming() throws IOException {
        Screens.server();
        DeviceInfo feeder = bindFeeder();
        // The feeder's delay is first set to 50 through the API, so the reset has a visible change
        // to 0.
        Map<String, String> delay = new HashMap<>();
        delay.put("id", FEEDER);
        delay.put("delay", "50");
        api().deviceUpdate(CommonUtils.getBody(delay)).execute();
        DeviceSettingActivity a = Screens.start(DeviceSettingActivity.class, intent(DeviceSettingActivity.class, feeder));
        settle();
        // On the feeder screen the buttons are swapped: btn_2 resets and btn_1 deletes.
        a.findViewById(R.id.btn_2).performClick();
        confirm("恢复出厂默认参数就会清除设备所有数据哦，请再次确认！");
        assertEquals(0, serverDevice(FEEDER).get("delay").getAsInt());
        assertEquals("操作成功", toast());

        a.findViewById(R.id.btn_1).performClick();
        // m_dialog_left is the cancel side; after it the feeder must still carry its wechatId.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_dialog_left).performClick();
        settle();
        assertTrue(serverDevice(FEEDER).has("wechatId"));
        a.findViewById(R.id.btn_1).performClick();
        confirm("是否删除该设备？，请再次确认！");
        assertFalse(serverDevice(FEEDER).has("wechatId"));
    }

    @Test
    public void screensOpenedByIntentDrawTheirLayouts() throws IOException {
        Screens.server();
        FeederActivity feeder = Screens.start(FeederActivity.class);
        assertTrue(texts(feeder).contains(feeder.getString(R.string.food_title)));

        // gotoDeviceActivity must start DeviceActivity with the device in its extras; the non-zero
        // width below shows that a layout pass ran.
        UIhelper.INSTANCE.gotoDeviceActivity(feeder, device(BOX));
        DeviceActivity device = (DeviceActivity) Screens.next();
        assertEquals(BOX, ((DeviceInfo) device.getIntent().getParcelableExtra("device")).getId());
        assertTrue(texts(device).containsAll(asList("他家的猫沙盒", "设备在线", "3", "18", "今日如厕(次)", "累计如厕(次)")));
        assertTrue(((ImageView) device.findViewById(R.id.item_device_iv)).getDrawable() != null);
        assertTrue(device.findViewById(R.id.item_device_status_tv).getWidth() > 0);

        FeedingActivity feeding = Screens.start(FeedingActivity.class);
        assertTrue(texts(feeding).containsAll(asList("喂食设置", "添加喂食计划", "温馨提示：每份是8g哦~", "设置")));
        // A non-zero height shows the plan list was laid out.
        assertTrue(feeding.findViewById(R.id.recyclerView).getHeight() > 0);
        feeding.findViewById(R.id.cv_food_add).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(add.isShowing() && add.findViewById(R.id.timePicker) != null && add.findViewById(R.id.et_number) != null);
        // btn_add must close the add-plan dialog, and tv_setting must then start no activity.
        add.findViewById(R.id.btn_add).performClick();
        assertFalse(add.isShowing());
        feeding.findViewById(R.id.tv_setting).performClick();
        assertNull(Screens.next());
    }

    @Test
    public void delayMustBe1To999AndOpeningSendsNothing() throws IOException {
        Screens.server();
        Map<String, String> delay = new HashMap<>();
        delay.put("id", BOX);
        delay.put("delay", "120");
        // The delay is set to 120 through the API before the screen opens, so the next assertion
        // proves that merely opening settings sends no update.
        api().deviceUpdate(CommonUtils.getBody(delay)).execute();
        DeviceSettingActivity a = Screens.start(DeviceSettingActivity.class, intent(DeviceSettingActivity.class, device(BOX)));
        settle();
        assertEquals(120, serverDevice(BOX).get("delay").getAsInt());
        // Covers both range bounds (0 and 1000), non-numeric input and empty input. Each must
        // raise the range toast and leave both the server and the label at 120.
        for (String bad : asList("0", "1000", "abc", "")) {
            // Clearing earlier toasts makes a missing toast fail as null instead of matching a
            // stale one.
            ShadowToast.reset();
            typeDelay(a, bad);
            assertEquals(bad, "请输入1~999的数值", toast());
            assertEquals(bad, 120, serverDevice(BOX).get("delay").getAsInt());
            assertEquals("120", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        }
    }

    @Test
    public void bothDeviceScreensChooseTheirFragmentByType() throws IOException {
        Screens.server();
        DeviceInfo d = device(BOX);
        // Row type-1 holds the expected fragment classes for the pots screen and the settings
        // screen; type 3 expects neither, and an empty title.
        Class<?>[][] expected = {{LitterFragment.class, CatLitterFragment.class}, {FoodFragment.class, FoodSettingFragment.class}, {null, null}};
        String[] titles = {"猫砂盒", "喂食器", ""};
        for (int type = 1; type <= 3; type++) {
            // The type is changed on the same DeviceInfo before each start, and each screen
            // receives it through a new intent.
            d.setType(type);
            DevicePotsActivity pots = Screens.start(DevicePotsActivity.class, intent(DevicePotsActivity.class, d));
            Object f = pots.getSupportFragmentManager().findFragmentById(R.id.device_fragment);
            assertEquals(expected[type - 1][0], f == null ? null : f.getClass());
            assertEquals(titles[type - 1], ((TextView) pots.findViewById(R.id.top_view_center_tv)).getText().toString());
            DeviceSettingActivity set = Screens.start(DeviceSettingActivity.class, intent(DeviceSettingActivity.class, d));
            f = set.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            assertEquals(expected[type - 1][1], f == null ? null : f.getClass());
            // Settling at the end of each pass keeps calls from one type from running into the
            // next.
            settle();
        }
    }

    @Test
    public void chartIsRefilledNotAppendedOnEachLoad() throws IOException {
        Screens.server();
        DeviceInfo box = device(BOX);
        DeviceInfo feeder = bindFeeder();
        for (DeviceInfo d : asList(box, feeder)) {
            DevicePotsActivity a = Screens.start(DevicePotsActivity.class, intent(DevicePotsActivity.class, d));
            settle();
            Spinner sp = a.findViewById(R.id.item_chart_sp);
            // Switching periods four times must end with exactly the period-1 points; a chart that
            // appended would hold them several times over.
            for (int pos : new int[] {1, 0, 1, 0}) {
                sp.setSelection(pos, false);
                settle();
            }
            assertEquals(d.getId(), weights(d.getId(), "1"), entries(a));
            // a selection reported without its item view, as after a restore, still loads its period
            AdapterView.OnItemSelectedListener f = (AdapterView.OnItemSelectedListener) a.getSupportFragmentManager().findFragmentById(R.id.device_fragment);
            // The fragment itself is the spinner's listener; position 1 with a null view must
            // still load type "2".
            f.onItemSelected(sp, null, 1, 1);
            settle();
            assertEquals(d.getId(), weights(d.getId(), "2"), entries(a));
        }
    }

    // ---- helpers ----

    private static NetApi api() {
        // Created from the shared Retrofit instance, so helper calls reach the same stub server as
        // the app.
        return RetrofitHelper.getRetrofit().create(NetApi.class);
    }

    /** Waits until no HTTP call is in flight, then runs the answers posted to the main looper. */
    private static void settle() {
        // Reads the dispatcher of the client behind the shared Retrofit, so both running and
        // queued calls are counted before the looper is drained.
        Dispatcher d = ((OkHttpClient) RetrofitHelper.getRetrofit().callFactory()).dispatcher();
        Screens.waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        Screens.idle();
    }

    private static DeviceInfo device(String id) throws IOException {
        // Lists user "1"'s devices; the first matching id wins, and a missing id fails the test.
        for (DeviceInfo d : api().deviceAll("1").execute().body().getDeviceEntities()) {
            if (d.getId().equals(id)) {
                return d;
            }
        }
        throw new AssertionError("device not listed: " + id);
    }

    /** Binds the seeded (unbound) feeder to the demo user, as adding it would, and returns it as listed. */
    private static DeviceInfo bindFeeder() throws IOException {
        Map<String, String> m = new HashMap<>();
        m.put("id", FEEDER);
        m.put("name", "厨房喂食器");
        m.put("wechatId", "1");
        // Inserts with the user's wechatId, then reads the device back from the listing so its
        // fields are as the server reports them.
        api().deviceInsert(CommonUtils.getBody(m)).execute();
        return device(FEEDER);
    }

    private static Intent intent(Class<?> cls, DeviceInfo device) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("device", device);
    }

    /**
     * Reads the stub's raw state and not the app's API, so assertions see exactly what was stored.
     */
    private static JsonObject serverDevice(String id) {
        for (JsonElement e : StubServer.state().getAsJsonArray("devices")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static List<String> weights(String id, String type) throws IOException {
        List<String> out = new ArrayList<>();
        for (WeightList.Weight w : api().catWeicghtById(id, type).execute().body().getDeviceEntities()) {
            // Each point becomes "Entry(x, y)" with both values as floats; for example, id 3 and
            // weight 4.5 give "Entry(3.0, 4.5)", in order, to match entries.
            out.add("Entry(" + Float.valueOf(w.getId()) + ", " + Float.valueOf(w.getWeight()) + ")");
        }
        return out;
    }

    private static List<String> entries(Activity a) {
        // Only the chart's first data set is compared.
        ILineDataSet set = ((LineChart) a.findViewById(R.id.item_chart_chart)).getData().getDataSetByIndex(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.add(set.getEntryForIndex(i).toString());
        }
        return out;
    }

    private static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    private static void typeDelay(Activity a, String value) {
        // ll_timing opens an AlertDialog whose item_et takes the value; the positive button
        // submits, and settle waits for any resulting call.
        a.findViewById(R.id.ll_timing).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.item_et)).setText(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Checks the confirmation's question, confirms it and waits for the server's answer. */
    private static void confirm(String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) d.findViewById(R.id.m_dialog_msg)).getText().toString());
        d.findViewById(R.id.m_dialog_right).performClick();
        settle();
    }

    /** The latest toast's text: a text toast, or the texts of a toast's own view. */
    private static String toast() {
        // Falls back to a toast with its own view, joining that view's texts with spaces; it stays
        // null when no toast exists.
        String t = ShadowToast.getTextOfLatestToast();
        if (t == null && ShadowToast.getLatestToast() != null) {
            t = String.join(" ", Screens.texts(ShadowToast.getLatestToast().getView()));
        }
        return t;
    }
}
