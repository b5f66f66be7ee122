/*
 * Short name the code uses for androidx.core's ColorUtils (stand-in beside it); j is setAlphaComponent.
 */
package androidx.core.graphics;

public final class a_2 extends ColorUtils {
    private a_2() {
    }

    public static int j(int color, int alpha) {
        return setAlphaComponent(color, alpha);
    }
}
