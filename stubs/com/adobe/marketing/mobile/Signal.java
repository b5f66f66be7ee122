/* Stand-in for Adobe Experience Platform's Signal extension (a marketing service that can't be had here). */
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {
    }

    /** The stand-in extension has nothing to start. */
    public static void registerExtension() {
    }
}
