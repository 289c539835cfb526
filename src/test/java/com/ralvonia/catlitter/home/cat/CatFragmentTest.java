/*
 * Tests the Cat tab list. It checks a card's name, age and banner photos, opening the cat's info
 * screen, and pull-to-refresh after a server-side delete. That refresh must show the empty view,
 * whose button opens AddCatActivity. The other tests cover the age text for several birthdays and
 * a banner capped at nine photos. catList signs in and opens tab 1, banner returns the first
 * card's banner or null, and pull synthesises a downward drag.
 */
package com.ralvonia.catlitter.home.cat;

import static com.ralvonia.catlitter.home.cat.CatPhotos.api;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.add.cat.AddCatActivity;
import com.ralvonia.catlitter.home.MainActivity;
import com.ralvonia.catlitter.home.mine.catInfo.CatInfoActivity;
import com.ralvonia.catlitter.utils.CommonUtils;
import com.youth.banner.Banner;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatFragmentTest {

    /** The signed-in main screen's Cat tab: its list. */
    private static RecyclerView catList() {
        CatPhotos.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
        return main.findViewById(R.id.cat_rv);
    }

    /** The banner of the first card, once the list shows one. */
    private static Banner banner(RecyclerView list) {
        // Returns null while the list is empty, so waits can poll before any card exists.
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.item_card_cat_banner);
    }

    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // Distances are scaled by density so the drag is 100 dp on any screen.
        float d = v.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // The y positions are 10, 10+50d, 10+100d and 10+100d px for down, move, move and up,
            // 50 ms apart at x = 100.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, 10 + Math.min(i, 2) * 50 * d, 0));
        }
    }

    @Test
    public void catTabListsTheCatsRefreshesAndOpensThem() throws Exception {
        Screens.server();
        RecyclerView list = catList();
        // Waits until the first banner photo has loaded and shows its seeded colour.
        assertTrue(Screens.waitFor(() -> banner(list) != null && Screens.centre(banner(list).getChildAt(0)) == 0xFFE9C46A));
        View card = list.getChildAt(0);
        // Whole calendar months from March 2019; for example, 75 months gives 75/12 = 6 years and
        // 75%12 = 3 months.
        long months = ChronoUnit.MONTHS.between(YearMonth.of(2019, 3), YearMonth.now());
        assertEquals(Arrays.asList("橘子", months / 12 + "岁" + months % 12 + "月"), Screens.texts(card));
        assertEquals(View.GONE, card.findViewById(R.id.item_card_cat_bg_iv).getVisibility());
        assertEquals(2, ((Banner) card.findViewById(R.id.item_card_cat_banner)).getChildCount());

        card.performClick();
        assertEquals(CatInfoActivity.class, Screens.next().getClass());

        // the cat goes away elsewhere: pulling the list down shows the empty view, whose button adds a cat
        api().catDelect("1").execute();
        // The list's parent must be the SwipeRefreshLayout; the cast fails otherwise.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        pull(refresh);
        // After the refresh the list's only child is the empty view, which carries the add button.
        assertTrue(Screens.waitFor(() -> list.getChildAt(0).findViewById(R.id.not_info_add_btn) != null));
        // The refresh spinner must be cleared once the load ends.
        assertFalse(refresh.isRefreshing());
        list.getChildAt(0).findViewById(R.id.not_info_add_btn).performClick();
        assertEquals(AddCatActivity.class, Screens.next().getClass());
    }

    @Test
    public void ageCountsWholeCalendarMonths() throws Exception {
        Screens.server();
        // Removes the seeded cat, so only the four inserted here are listed.
        api().catDelect("1").execute();
        LocalDate today = LocalDate.now();
        // Birthdays 14 months, 3 years, 11 months and 0 months ago, expected as 1岁2月, 3岁0月, 0岁11月
        // and 0岁0月, in insertion order.
        LocalDate[] born = {today.minusMonths(14), today.minusYears(3), today.minusMonths(11), today};
        for (int i = 0; i < born.length; i++) {
            api().catInsert(CommonUtils.getBody(Map.of("wechatId", "1", "name", "c" + i, "birthday", born[i].toString(),
                    "varieties", "英短", "weight", "3"))).execute();
        }
        RecyclerView list = catList();
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 4));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.addAll(Screens.texts(list.getChildAt(i)));
        }
        assertEquals(Arrays.asList("c0", "1岁2月", "c1", "3岁0月", "c2", "0岁11月", "c3", "0岁0月"), shown);
    }

    @Test
    public void bannerShowsTheLastNineOfTwelvePhotosInOrder() throws Exception {
        String base = Screens.server();
        String[] ring = {"banner1", "banner2", "banner3", "avatar1"};
        int[] colors = {0xFFF4A261, 0xFF2A9D8F, 0xFF8AB6D6, 0xFF5B8DEF}; // their seed colours
        // cat1.png followed by nine images cycling through ring: banner1, banner2, banner3,
        // avatar1, banner1, and so on.
        List<String> urls = new ArrayList<>(List.of(base + "/files/cat1.png"));
        for (int i = 0; i < 9; i++) {
            urls.add(base + "/files/" + ring[i % 4] + ".png");
        }
        api().catFileSave(CommonUtils.getBody(Map.of("catId", "1", "file", urls))).execute(); // 2 seeded + 10
        RecyclerView list = catList();
        assertTrue(Screens.waitFor(() -> banner(list) != null));
        Banner banner = banner(list);
        // Twelve photos exist, but the card holds only nine pages.
        assertEquals(9, banner.getChildCount());
        assertTrue(Screens.waitFor(() -> {
            boolean same = true;
            for (int i = 0; i < 9; i++) {
                // Page i must show colors[i % 4]: the nine ring uploads in upload order, with the
                // two seeded photos and cat1.png dropped.
                same &= Screens.centre(banner.getChildAt(i)) == colors[i % 4];
            }
            return same;
        }));
    }
}
