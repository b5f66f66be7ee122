/*
 * Stand-in for androidx.core's ColorUtils (an AAR that can't be had here): the colour helper the code calls.
 */
package androidx.core.graphics;

public class ColorUtils {
    protected ColorUtils() {
    }

    /** The color with its alpha replaced by alpha (0 to 255). */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
