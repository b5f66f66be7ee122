/* Stand-in for Dexter (a permission library whose AAR can't be had here): what the user answered for each permission. */
package com.karumi.dexter;

import java.util.List;

public final class MultiplePermissionsReport {
    private final List<String> denied;
    private final List<String> permanentlyDenied;

    MultiplePermissionsReport(List<String> denied, List<String> permanentlyDenied) {
        this.denied = denied;
        this.permanentlyDenied = permanentlyDenied;
    }

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        return !permanentlyDenied.isEmpty();
    }
}
