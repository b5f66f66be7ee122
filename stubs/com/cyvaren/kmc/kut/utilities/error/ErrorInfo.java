/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): an engine status. */
package com.cyvaren.kmc.kut.utilities.error;

public enum ErrorInfo {
    KMC_SUCCESS,
    KMC_EV_LICENSING
}
