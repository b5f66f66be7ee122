/* Stand-in for Adobe Experience Platform's Lifecycle extension (a marketing service that can't be had here). */
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private static boolean registered;

    private Lifecycle() {
    }

    /** registerExtension. */
    public static void b() {
        registered = true;
    }
}
