/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): an engine failure with its status. */
package com.cyvaren.kmc.kut.utilities.error;

public class KmcException extends Exception {
    private final ErrorInfo errorInfo;

    public KmcException(ErrorInfo errorInfo) {
        super(errorInfo.name());
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
