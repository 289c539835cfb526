/*
 * Draws a QYCircleView into a native 100x100 bitmap and samples two pixels. They show that colours
 * set before the first draw are used and that only the requested arc is painted.
 */
package com.ralvonia.catlitter.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QYCircleViewTest {

    @Test
    public void takesColoursBeforeItsFirstDrawAndPaintsJustTheArcItIsGiven() {
        QYCircleView ring = new QYCircleView(RuntimeEnvironment.getApplication()).setFrontColors(new int[] {Color.RED, Color.RED});
        // Gives the view its 100x100 bounds; the pixel positions below assume centre (50, 50).
        ring.layout(0, 0, 100, 100);
        ring.draw(-90, 90); // from 12 to 3 o'clock
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(b));
        // 50 + 44·cos45° ≈ 81 and 50 − 44·sin45° ≈ 19, the midpoint of the quarter arc.
        assertEquals(Color.RED, b.getPixel(81, 19)); // half way along the arc, on its 44 px radius
        // Pixel 0 means fully transparent: (6, 50) lies 44 px left of centre, outside the drawn
        // arc.
        assertEquals(0, b.getPixel(6, 50)); // 9 o'clock is left out
    }
}
