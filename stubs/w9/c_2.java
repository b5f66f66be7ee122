/*
 * Short name the code uses for Kotlin's kotlin.text.Charsets; hands on to kotlin-stdlib.
 */
package w9;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class c_2 {
    /** Charsets.UTF_8. */
    public static final Charset b = Charsets.UTF_8;

    private c_2() {
    }
}
