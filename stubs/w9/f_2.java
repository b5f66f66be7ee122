/*
 * Short name the code uses for Kotlin's kotlin.text.StringsKt; each member hands on to kotlin-stdlib.
 */
package w9;

import kotlin.text.StringsKt;

public class f_2 {
    protected f_2() {
    }

    /** StringsKt.equals(String, String, ignoreCase). */
    public static boolean j(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    /** StringsKt.contains(CharSequence, CharSequence, ignoreCase) with Kotlin's default-argument mask. */
    public static boolean y(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
