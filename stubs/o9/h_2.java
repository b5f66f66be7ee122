/*
 * Short name the code uses for Kotlin's kotlin.jvm.internal.DefaultConstructorMarker (a marker parameter type).
 */
package o9;

public final class h_2 {
    private h_2() {
    }
}
