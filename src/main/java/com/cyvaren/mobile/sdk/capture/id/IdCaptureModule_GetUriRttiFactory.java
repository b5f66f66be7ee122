/*
 * Provides the String returned by the module's getUriRtti, with no other dependencies and a check
 * against null.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class IdCaptureModule_GetUriRttiFactory implements Provider<String> {
    private final IdCaptureModule module;

    public IdCaptureModule_GetUriRttiFactory(IdCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // getUriRtti is called again on every get(); an empty string passes, and only null throws.
        return Preconditions.checkNotNull(module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdCaptureModule_GetUriRttiFactory create(IdCaptureModule module) {
        return new IdCaptureModule_GetUriRttiFactory(module);
    }

    /**
     * Static form of get() for a caller holding the module instance.
     */
    public static String proxyGetUriRtti(IdCaptureModule instance) {
        return Preconditions.checkNotNull(instance.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
