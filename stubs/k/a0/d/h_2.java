/*
 * Short name some screens use for Kotlin's kotlin.jvm.internal.DefaultConstructorMarker (a marker parameter type).
 */
package k.a0.d;

public final class h_2 {
    private h_2() {
    }
}
