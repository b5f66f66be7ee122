/*
 * Supplies the IJsonExactionHelper binding. Each get() pulls a RttiJsonExactionHelper from
 * helperProvider, passes it to the module's getIJsonExactionHelperRtti and returns the result only
 * if it is non-null.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import dagger.internal.Preconditions;

public final class IdCaptureModule_GetIJsonExactionHelperRttiFactory implements Provider<IJsonExactionHelper> {
    private final IdCaptureModule module;
    /**
     * Asked anew on every get(), so whether helpers are shared depends on the scope behind this
     * provider.
     */
    private final Provider<RttiJsonExactionHelper> helperProvider;

    public IdCaptureModule_GetIJsonExactionHelperRttiFactory(IdCaptureModule module, Provider<RttiJsonExactionHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public IJsonExactionHelper get() {
        // The helper is resolved before the module method runs; a null result throws
        // NullPointerException with this message instead of being injected.
        return Preconditions.checkNotNull(module.getIJsonExactionHelperRtti(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdCaptureModule_GetIJsonExactionHelperRttiFactory create(IdCaptureModule module, Provider<RttiJsonExactionHelper> helperProvider) {
        return new IdCaptureModule_GetIJsonExactionHelperRttiFactory(module, helperProvider);
    }

    /**
     * Does the same work as get() with a helper the caller already holds, and keeps the same null
     * check.
     */
    public static IJsonExactionHelper proxyGetIJsonExactionHelperRtti(IdCaptureModule instance, RttiJsonExactionHelper helper) {
        return Preconditions.checkNotNull(instance.getIJsonExactionHelperRtti(helper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
