/*
 * Exposes CheckCaptureModule.getUriRtti() as a Provider of String; the factory keeps only the
 * module and calls it afresh on every get().
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetUriRttiFactory implements Provider {
    private final CheckCaptureModule captureModule;

    public CheckCaptureModule_GetUriRttiFactory(CheckCaptureModule captureModule) {
        this.captureModule = captureModule;
    }

    @Override
    public String get() {
        return proxyGetUriRtti(this.captureModule);
    }

    public static String proxyGetUriRtti(CheckCaptureModule instance) {
        // Static so the value can be read without a factory; a null from getUriRtti() makes
        // checkNotNull throw NullPointerException instead of returning it.
        return (String) Preconditions.checkNotNull(instance.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CheckCaptureModule_GetUriRttiFactory create(CheckCaptureModule captureModule) {
        return new CheckCaptureModule_GetUriRttiFactory(captureModule);
    }
}
