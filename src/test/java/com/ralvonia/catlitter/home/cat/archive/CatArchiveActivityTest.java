/*
 * Opens the archive screen with the demo user's first cat and checks its text fields, sex icon and
 * avatar colour. It also checks the two charts of weight records. plotted reads the y values of
 * the first data set drawn in one tab's chart, or null until that chart has data. The second chart
 * must stay empty until its tab is clicked.
 */
package com.ralvonia.catlitter.home.cat.archive;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralvonia.catlitter.R;
import com.ralvonia.catlitter.Screens;
import com.ralvonia.catlitter.home.cat.CatPhotos;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatArchiveActivityTest {

    /** The weights a tab's chart draws, or null before it has data. */
    private static List<Float> plotted(CatArchiveActivity a, int tab) {
        // Each child of cat_archive_fl holds one tab's page, found by its position.
        LineChart chart = ((ViewGroup) a.findViewById(R.id.cat_archive_fl)).getChildAt(tab).findViewById(R.id.chart);
        // A chart without data has not been filled yet, so waits can poll on null.
        if (chart.getData() == null) {
            return null;
        }
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.add(set.getEntryForIndex(i).getY());
        }
        return out;
    }

    @Test
    public void archiveShowsTheCatAndItsWeightAndToiletCharts() throws Exception {
        Screens.server();
        CatArchiveActivity a = Screens.start(CatArchiveActivity.class, CatPhotos.withCat(CatArchiveActivity.class));
        // seed: the cat's litter box has three records today (4.5, 4.4, 4.3 kg)
        assertTrue(Screens.texts(a.getWindow().getDecorView()).containsAll(
                Arrays.asList("橘子", "2019-03-12", "中华田园猫", "4.5", "3", "体重", "排泄")));
        // Comparing constant states checks for the same drawable resource rather than the same
        // instance.
        assertEquals(a.getDrawable(R.drawable.ic_male_icon).getConstantState(),
                a.findViewById(R.id.cat_archive_sex_iv).getBackground().getConstantState());
        assertTrue(Screens.waitFor(() -> Screens.centre(a.findViewById(R.id.cat_archive_head_iv)) == 0xFFC69C72));

        List<Float> today = Arrays.asList(4.5f, 4.4f, 4.3f);
        assertTrue(Screens.waitFor(() -> today.equals(plotted(a, 0))));
        // The second tab's chart has no data before it is selected.
        assertNull(plotted(a, 1));
        ((ViewGroup) a.findViewById(R.id.cat_archive_tab)).getChildAt(1).performClick();
        // After its tab is clicked, the second chart plots the same three records.
        assertTrue(Screens.waitFor(() -> today.equals(plotted(a, 1))));
    }
}
