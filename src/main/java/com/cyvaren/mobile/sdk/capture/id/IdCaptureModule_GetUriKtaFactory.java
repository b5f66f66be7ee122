/*
 * Provides the String returned by the module's getUriKta, with no other dependencies and a check
 * against null.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class IdCaptureModule_GetUriKtaFactory implements Provider<String> {
    private final IdCaptureModule module;

    public IdCaptureModule_GetUriKtaFactory(IdCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // getUriKta is called again on every get(); an empty string passes, and only null throws.
        return Preconditions.checkNotNull(module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdCaptureModule_GetUriKtaFactory create(IdCaptureModule module) {
        return new IdCaptureModule_GetUriKtaFactory(module);
    }

    /**
     * Static form of get() for a caller holding the module instance.
     */
    public static String proxyGetUriKta(IdCaptureModule instance) {
        return Preconditions.checkNotNull(instance.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
