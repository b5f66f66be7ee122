/*
 * Wraps CheckCaptureModule.getUriKta() as a Provider of String; each get() asks the module again,
 * and nothing is cached here.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CheckCaptureModule_GetUriKtaFactory implements Provider {
    private final CheckCaptureModule captureModule;

    public CheckCaptureModule_GetUriKtaFactory(CheckCaptureModule captureModule) {
        this.captureModule = captureModule;
    }

    @Override
    public String get() {
        return proxyGetUriKta(this.captureModule);
    }

    public static String proxyGetUriKta(CheckCaptureModule instance) {
        // If getUriKta() returns null, checkNotNull throws NullPointerException with this message,
        // so get() and this method never hand out null.
        return (String) Preconditions.checkNotNull(instance.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CheckCaptureModule_GetUriKtaFactory create(CheckCaptureModule captureModule) {
        return new CheckCaptureModule_GetUriKtaFactory(captureModule);
    }
}
