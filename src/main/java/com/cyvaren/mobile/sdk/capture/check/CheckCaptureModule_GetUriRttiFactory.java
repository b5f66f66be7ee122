package com.cyvaren.mobile.sdk.capture.check;

import c9.a_2;

import t7.b_2;

public final class CheckCaptureModule_GetUriRttiFactory implements a_2 {
    private final CheckCaptureModule captureModule;

    /**
     * Holds the module and asks it for the URI on every get call, so the value is never cached in
     * this class.
     */
    public CheckCaptureModule_GetUriRttiFactory(CheckCaptureModule captureModule) {
        this.captureModule = captureModule;
    }

    @Override
    public String get() {
        return proxyGetUriRtti(this.captureModule);
    }

    /**
     * Static form of get, taking the module directly; the cast assumes the call returns the
     * getUriRtti result.
     */
    public static String proxyGetUriRtti(CheckCaptureModule instance) {
        return (String) b_2.b(instance.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CheckCaptureModule_GetUriRttiFactory create(CheckCaptureModule captureModule) {
        return new CheckCaptureModule_GetUriRttiFactory(captureModule);
    }
}
