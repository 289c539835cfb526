/*
 * Drives CatAlbumActivity against the stub server and checks its photo grid against the server's
 * album data as photos are added, marked and deleted. open() shows the album for cat "1". tap()
 * and hold() idle the main looper after each click, so the screen's reaction is visible before the
 * next check. photo() and marked() read the state of each grid cell, and files() reads the server
 * side afresh on every call. Each test calls Screens.server() before open(), and every other
 * helper needs open() to have run first.
 */
package com.ralvonia.catlitter.home.mine.catAlbum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.home.cat.CatPhotos;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatAlbumActivityTest {
    /**
     * Set by open(). It stays null until then, so every helper below needs open() to run first.
     */
    private CatAlbumActivity album;
    private RecyclerView grid;

    private void open() {
        // Both the screen and files() are expected to refer to the first cat in the server state.
        album = Screens.start(CatAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatAlbumActivity.class).putExtra("catId", "1"));
        grid = album.findViewById(R.id.rv_cat_album_list);
    }

    private void tap(int id) {
        album.findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * The cell index is a child index of the RecyclerView, so it counts only laid-out rows. With
     * two to four photos, every cell is a child.
     */
    private void hold(int cell) {
        grid.getChildAt(cell).performLongClick();
        Screens.idle();
    }

    private int photo(int cell) {
        // Returns the colour of the centre pixel of the cell's image as an ARGB int, so it can be
        // compared with the colours from CatPhotos.
        return Screens.centre(grid.getChildAt(cell).findViewById(R.id.img_catFile_pic));
    }

    /** Which cells show the selection mark. */
    private List<Boolean> marked() {
        // Holds one entry per laid-out cell in child order, so a comparison with Arrays.asList is
        // positional.
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(grid.getChildAt(i).findViewById(R.id.img_select).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /** The album's photo URLs on the server. */
    private static List<String> files() {
        List<String> out = new ArrayList<>();
        // Reads the "files" array of the first cat each time it is called, so the result reflects
        // uploads and deletions made since open().
        StubServer.state().getAsJsonArray("cats").get(0).getAsJsonObject().getAsJsonArray("files")
                .forEach(f -> out.add(f.getAsJsonObject().get("file").getAsString()));
        return out;
    }

    @Test
    public void albumShowsAddsSelectsAndDeletesPhotos() throws Exception {
        Screens.server();
        int[] color = CatPhotos.photos(2);
        open();
        // The album starts with two seeded photos side by side. The second photo's colour is
        // checked so the wait also covers image loading, not only the cell count.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 2 && photo(1) == 0xFFB08968));
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop()); // one grid row

        tap(R.id.top_view_right_text);
        // The add button opens the picker with a limit of 9. Two generated photos are then picked.
        assertEquals(9, CatPhotos.pick(album, 2).getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, 0));
        // After the pick, the grid holds the two old and two new photos, and the last cell shows
        // color[1], the second generated photo.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 4 && photo(3) == color[1]));
        assertEquals(4, files().size());

        // A long press switches on selection mode, shows the delete bar, turns the toolbar text
        // into "取消" and marks only the pressed cell.
        hold(0);
        assertEquals(View.VISIBLE, album.findViewById(R.id.cl_delete).getVisibility());
        assertEquals("取消", ((TextView) album.findViewById(R.id.toolbar_right)).getText().toString());
        assertEquals(Arrays.asList(true, false, false, false), marked());
        tap(R.id.toolbar_right);
        assertEquals(View.GONE, album.findViewById(R.id.cl_delete).getVisibility());
        assertEquals(Arrays.asList(false, false, false, false), marked());
        tap(R.id.top_view_right_text); // adding after 取消: still up to nine
        // The picker intent is taken from the application's started activities without picking
        // anything, so the grid keeps its four photos.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(9, picker.getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, 0));

        hold(1);
        // Select-all marks all four cells, whatever was marked by the long press on cell 1.
        tap(R.id.img_all_select);
        assertEquals(Arrays.asList(true, true, true, true), marked());
        tap(R.id.btn_delete);
        // The deletion empties both the grid and the server's files array.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 0));
        assertEquals(0, files().size());
        // A delete with nothing left to mark only raises the prompt toast.
        tap(R.id.btn_delete);
        assertEquals("请长按选择照片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteSendsJustTheMarkedPhotos() throws Exception {
        Screens.server();
        // Captured before the screen opens, so it holds the two seeded URLs in server order.
        List<String> before = files();
        open();
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 2));
        hold(1);
        tap(R.id.toolbar_right); // 取消 clears the mark on 1
        // Trace of the marks: hold(1) marks cell 1 and 取消 clears it. Then hold(0) marks cell 0,
        // hold(1) marks cell 1 and the second hold(1) unmarks it, which leaves [true, false].
        hold(0);
        hold(1);
        hold(1); // a second long press takes the mark off again
        assertEquals(Arrays.asList(true, false), marked());
        tap(R.id.btn_delete);
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 1));
        // Only the first URL was sent for deletion, so the server keeps just the second original
        // entry.
        assertEquals(before.subList(1, 2), files());

        tap(R.id.img_all_select);
        tap(R.id.img_all_select); // all, then none
        tap(R.id.btn_delete);
        assertEquals("请长按选择照片！", ShadowToast.getTextOfLatestToast());
        // The refused delete left the server's single remaining photo in place.
        assertEquals(1, files().size());
    }
}
