/* Stand-in for Dexter (a permission library whose AAR can't be had here): lets a rationale go on to ask. */
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
