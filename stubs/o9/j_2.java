/*
 * Short name the code uses for Kotlin's kotlin.jvm.internal.Intrinsics; each member hands on to kotlin-stdlib.
 */
package o9;

import kotlin.jvm.internal.Intrinsics;

public class j_2 {
    protected j_2() {
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
