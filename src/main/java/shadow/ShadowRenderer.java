package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Draws corner and edge shadows using gradients.
 */
public class ShadowRenderer {
    private static final int COLOR_ALPHA_MEDIUM = 0x44;
    private static final int COLOR_ALPHA_LIGHT = 0x14;
    private static final int COLOR_ALPHA_DARK = 0x00;

    /**
     * Static, so shared by every instance and refilled on each drawEdge call.
     */
    private static final int[] tricolorColors = new int[3];

    private static final float[] tricolorStops = {0.0f, 0.5f, 1.0f};

    /**
     * Shared by every instance; drawCorner refills all four entries before each use.
     */
    private static final int[] radialColors = new int[4];

    /**
     * Entries 1 and 2 are recomputed for each corner; entries 0 and 3 stay at 0 and 1.
     */
    private static final float[] radialStops = {0.0f, 0.0f, 0.5f, 1.0f};

    private final Path clipPath = new Path();
    private final Paint cornerPaint;
    private final Paint edgePaint;

    private int mediumShadow;
    private int lightShadow;
    private int darkShadow;

    private Paint clipPaint = new Paint();
    private final Paint paint = new Paint();

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int color) {
        setBaseColor(color);

        clipPaint.setColor(Color.TRANSPARENT);

        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        // Copies cornerPaint's dither flag and fill style, so it must follow the cornerPaint
        // setup.
        edgePaint = new Paint(cornerPaint);
    }

    /**
     * Render the corner shadow.
     *
     * @param canvas The canvas to draw on.
     * @param matrix A transformation matrix applied to the canvas while drawing.
     * @param bounds The location of the corner.
     * @param startAngle The angle to start drawing.
     * @param sweepAngle The angle to stop drawing, relative to startAngle.
     */
    public void drawCorner(
            Canvas canvas,
            Matrix matrix,
            RectF bounds,
            int maxShadowSize,
            float startAngle,
            float sweepAngle) {
        // Draw the corners
        final boolean drawInteriorFirst = sweepAngle < 0;
        // The shared clipPath is rebuilt only in the outer case, after rewind clears it.
        final Path cornerShadowPath = clipPath;
        final int[] colors = radialColors;
        // A negative sweep runs from transparent at the centre to mediumShadow at the rim; the
        // outer case runs from mediumShadow inside to darkShadow at the rim.
        if (drawInteriorFirst) {
            colors[0] = Color.TRANSPARENT;
            colors[1] = darkShadow;
            colors[2] = lightShadow;
            colors[3] = mediumShadow;
        } else {
            // Build the inner corner area, which is clipped out of the shadow
            cornerShadowPath.rewind();
            cornerShadowPath.moveTo(bounds.centerX(), bounds.centerY());
            cornerShadowPath.arcTo(bounds, startAngle, sweepAngle);
            cornerShadowPath.close();

            // Expand the bounds outward by the shadow size
            bounds.inset(-maxShadowSize, -maxShadowSize);

            colors[0] = Color.TRANSPARENT;
            colors[1] = mediumShadow;
            colors[2] = lightShadow;
            colors[3] = darkShadow;
        }
        // In the outer case bounds was grown by maxShadowSize per side, changing the caller's
        // RectF. Example: width 20, size 5 gives radius 30 / 2 = 15.
        final float radius = bounds.width() / 2f;

        // Guard against radius <= 0
        if (radius <= 0f) {
            // Also avoids the division below and a RadialGradient with a non-positive radius,
            // which throws.
            return;
        }

        // Example: size 5, radius 15 gives 1 - 5/15 ≈ 0.667, and stops[2] ≈ 0.667 + 0.333/2 ≈
        // 0.833.
        final float clampedShadowWidthAsFractionOfRadius = 1 - maxShadowSize / radius;
        final float[] stops = radialStops;
        stops[1] = clampedShadowWidthAsFractionOfRadius;
        stops[2] = clampedShadowWidthAsFractionOfRadius + ((1 - clampedShadowWidthAsFractionOfRadius) / 2f);

        final RadialGradient radialGradient = new RadialGradient(bounds.centerX(), bounds.centerY(),
                radius, radialColors, stops, Shader.TileMode.CLAMP);

        cornerPaint.setShader(radialGradient);

        canvas.save();
        canvas.concat(matrix);
        // Scale vertically so the circular gradient fits the corner's aspect ratio
        canvas.scale(1f, bounds.height() / bounds.width());
        // The inner wedge is cut out of the clip, leaving only the ring between the corner and its
        // shadow.
        if (!drawInteriorFirst) {
            canvas.clipPath(cornerShadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(cornerShadowPath, clipPaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerPaint);
        canvas.restore();
    }

    /**
     * Render the edge of the shadow.
     *
     * @param canvas The canvas to draw on.
     * @param matrix A transformation matrix applied to the canvas while drawing.
     * @param bounds The location of the edge.
     */
    public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int maxShadowSize) {
        // Draw the edges
        bounds.bottom += maxShadowSize;
        // With the line above, the top moves up by maxShadowSize and the bottom stays. Example:
        // top 10, bottom 20, size 4 gives top 6, bottom 20. The caller's RectF is changed.
        bounds.offset(0, -maxShadowSize);

        // Vertical gradient from darkShadow at the top to mediumShadow at the bottom.
        tricolorColors[0] = darkShadow;
        tricolorColors[1] = lightShadow;
        tricolorColors[2] = mediumShadow;

        final Shader shader = new LinearGradient(bounds.left, bounds.top, bounds.left,
                bounds.bottom, tricolorColors, tricolorStops, Shader.TileMode.CLAMP);

        edgePaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, edgePaint);
        canvas.restore();
    }

    public void setBaseColor(final int baseColor) {
        mediumShadow = ColorUtils.setAlphaComponent(baseColor, COLOR_ALPHA_MEDIUM);
        lightShadow = ColorUtils.setAlphaComponent(baseColor, COLOR_ALPHA_LIGHT);
        darkShadow = ColorUtils.setAlphaComponent(baseColor, COLOR_ALPHA_DARK);
        // getPaint hands out this paint, so its colour follows the latest base colour.
        paint.setColor(mediumShadow);
    }

    public Paint getPaint() {
        return paint;
    }
}
