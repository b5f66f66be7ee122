/*
 * Another short name the code uses for Kotlin's kotlin.text.StringsKt: the members of w9.f_2.
 */
package w9;

public final class StringsKt extends f_2 {
    private StringsKt() {
    }
}
