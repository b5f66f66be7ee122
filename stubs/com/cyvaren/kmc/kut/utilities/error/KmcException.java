/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): an engine failure with its status. */
package com.cyvaren.kmc.kut.utilities.error;

public class KmcException extends Exception {
    public KmcException(ErrorInfo errorInfo) {
        super(errorInfo.name());
    }
}
