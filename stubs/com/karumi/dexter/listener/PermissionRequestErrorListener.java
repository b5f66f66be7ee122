/* Stand-in for Dexter (a permission library whose AAR can't be had here). */
package com.karumi.dexter.listener;

public interface PermissionRequestErrorListener {
    void onError(DexterError error);
}
