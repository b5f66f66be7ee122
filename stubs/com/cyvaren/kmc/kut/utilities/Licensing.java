/*
 * Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the SDK's licence. No licence can be checked here, so none is
 * accepted: the SDK stays unlicensed and its image engine (ImageProcessor) refuses to work.
 */
package com.cyvaren.kmc.kut.utilities;

public final class Licensing {
    private Licensing() {
    }

    public static void setMobileSDKLicense(String licence) {
    }
}
