/* Stand-in for Adobe Experience Platform's Signal extension (a marketing service that can't be had here). */
package com.adobe.marketing.mobile;

public final class Signal {
    private static boolean registered;

    private Signal() {
    }

    /** registerExtension. */
    public static void b() {
        registered = true;
    }
}
