/*
 * Short name some screens use for Kotlin's kotlin.jvm.internal.Intrinsics; hands on to kotlin-stdlib.
 */
package k.a0.d;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    private j_2() {
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void c(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
