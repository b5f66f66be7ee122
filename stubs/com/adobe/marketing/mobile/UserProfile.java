/* Stand-in for Adobe Experience Platform's UserProfile extension (a marketing service that can't be had here). */
package com.adobe.marketing.mobile;

public final class UserProfile {
    private static boolean registered;

    private UserProfile() {
    }

    /** registerExtension. */
    public static void c() {
        registered = true;
    }
}
