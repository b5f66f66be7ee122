/* Stand-in for Dexter (a permission library whose AAR can't be had here): why a request could not be made. */
package com.karumi.dexter.listener;

public enum DexterError {
    REQUEST_ONGOING,
    NO_PERMISSIONS_REQUESTED
}
