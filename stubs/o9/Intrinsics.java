/*
 * Another short name the code uses for Kotlin's kotlin.jvm.internal.Intrinsics: the members of o9.j_2.
 */
package o9;

public final class Intrinsics extends j_2 {
    private Intrinsics() {
    }
}
