/* Stand-in for Adobe Experience Platform's UserProfile extension (a marketing service that can't be had here). */
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {
    }

    /** The stand-in extension has nothing to start. */
    public static void registerExtension() {
    }
}
