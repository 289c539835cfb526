/*
 * Checks the three-tab home screen. Each tab click must change the toolbar title and visibility,
 * the window background, the tab icons, and which child of main_fl is visible. The same state must
 * hold after the activity is recreated. assertTab bundles these checks for one selected tab. same
 * compares drawables by their bitmap pixels, because each resource load returns a new instance.
 */
package com.ralvonia.catlitter.home;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.utils.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * ON, OFF and CONTENT are indexed by tab position, 0 to 2.
     */
    static final int[] ON = {R.drawable.ic_tab_ss_1, R.drawable.ic_tab_s_2, R.drawable.ic_tab_s_3};
    static final int[] OFF = {R.drawable.ic_tab_nn_1, R.drawable.ic_tab_n_2, R.drawable.ic_tab_n_3};
    static final int[] CONTENT = {R.id.box_banner, R.id.cat_rv, R.id.mine_name_tv}; // a view of each tab's fragment

    @Test
    public void tabsSwitchFragmentTitleAndTopBarAndSurviveRecreation() {
        Screens.server();
        // A saved user_id makes the main screen load as signed in.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "user_id", "1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        String[] titles = a.getResources().getStringArray(R.array.main);
        ViewGroup tabs = a.findViewById(R.id.main_tab);
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        // The Box tab hides the toolbar with INVISIBLE, the Cat tab with GONE, and the Mine tab
        // shows it.
        assertTab(a, 0, R.string.box_title, View.INVISIBLE);
        tabs.getChildAt(1).performClick();
        assertTab(a, 1, R.string.cat_title, View.GONE);
        tabs.getChildAt(2).performClick();
        assertTab(a, 2, R.string.mine_title, View.VISIBLE);
        tabs.getChildAt(0).performClick();
        assertTab(a, 0, R.string.box_title, View.INVISIBLE);

        a = c.recreate().get();
        // Lets the restored fragments finish their pending work before the checks.
        Screens.idle();
        // Exactly three children after recreation: a restored set placed beside a new one would
        // raise the count.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.main_fl)).getChildCount());
        assertTab(a, 0, R.string.box_title, View.INVISIBLE);
    }

    static void assertTab(MainActivity a, int selected, int title, int toolbar) {
        // Runs queued main-looper work so the click's fragment switch has taken effect.
        Screens.idle();
        assertEquals(a.getString(title), ((TextView) a.findViewById(R.id.toolbar_center)).getText().toString());
        assertEquals(toolbar, a.findViewById(R.id.toolbar).getVisibility());
        Drawable bg = a.findViewById(R.id.main_layout).getBackground();
        // Tab 0 must have the bitmap background; the other tabs must have a plain white
        // ColorDrawable, and the cast fails for anything else.
        if (selected == 0) assertTrue(same(bg, a.getDrawable(R.drawable.ic_box_bg2)));
        else assertEquals(Color.WHITE, ((ColorDrawable) bg).getColor());
        ViewGroup tabs = a.findViewById(R.id.main_tab), fl = a.findViewById(R.id.main_fl);
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            // Index 1 of getCompoundDrawables is the top drawable, in left, top, right, bottom
            // order.
            Drawable icon = ((TextView) tabs.getChildAt(i)).getCompoundDrawables()[1];
            assertTrue(same(icon, a.getDrawable((i == selected ? ON : OFF)[i])));
            // isShown also checks ancestors, so a view inside a hidden fragment container reads
            // false.
            assertEquals(i == selected, a.findViewById(CONTENT[i]).isShown());
            shown += fl.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly one fragment container is visible at a time.
        assertEquals(1, shown);
    }

    static boolean same(Drawable d, Drawable expected) {
        // sameAs compares size, config and every pixel.
        return ((BitmapDrawable) d).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
    }
}
