/*
 * Draws a TetragonView into a 100x100 ARGB_8888 bitmap with native graphics, and checks that a
 * tetragon edge is painted while its middle stays transparent.
 */
package com.torlavel.cyvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TetragonViewTest {
    @Test
    public void aDetectedPageIsOutlinedAndItsInsideLeftClear() {
        TetragonView view = new TetragonView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // The corners span 10 to 90 on both axes. Pixel (50,10) lies on the line from (10,10) to
        // (90,10), and (50,50) lies at the center.
        view.setPointsFromBoundingTetragon(new BoundingTetragon(new Point(10, 10), new Point(90, 10), new Point(10, 90), new Point(90, 90)));
        // Layout gives the view its 100x100 bounds before it is drawn.
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertNotEquals(0, bitmap.getPixel(50, 10));
        // 0 is a fully transparent pixel in ARGB_8888, so nothing was drawn inside the shape.
        assertEquals(0, bitmap.getPixel(50, 50));
    }
}
