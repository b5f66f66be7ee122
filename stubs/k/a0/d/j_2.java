/*
 * Short name some screens use for Kotlin's kotlin.jvm.internal.Intrinsics; hands on to kotlin-stdlib.
 */
package k.a0.d;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    private j_2() {
    }

    /** Intrinsics.checkNotNull. */
    public static void a(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.stringPlus. */
    public static String a(String text, Object value) {
        return Intrinsics.stringPlus(text, value);
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void c(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
