/* Stand-in for Dexter (a permission library whose AAR can't be had here): a prepared permission request. */
package com.karumi.dexter;

public interface DexterBuilder {
    void check();
}
