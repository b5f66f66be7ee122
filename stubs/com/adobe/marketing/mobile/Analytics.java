/* Stand-in for Adobe Experience Platform's Analytics extension (a marketing service that can't be had here). */
package com.adobe.marketing.mobile;

public final class Analytics {
    private static boolean registered;

    private Analytics() {
    }

    /** registerExtension. */
    public static void h() {
        registered = true;
    }
}
