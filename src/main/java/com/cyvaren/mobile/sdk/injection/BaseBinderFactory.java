/*
 * Supplies an IBaseBinder by passing a BaseBinder from an inner provider to
 * ProviderModule.provideBaseBinder, then rejecting a null result with Dagger's
 * Preconditions.checkNotNull. get() delegates to createBaseBinder. The static provideBaseBinder
 * runs the same module call and check on a BaseBinder the caller already holds.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BaseBinderFactory implements Provider {

    private final ProviderModule module;
    private final Provider base;

    public BaseBinderFactory(ProviderModule module, Provider base) {

        this.module = module;
        this.base = base;
    }

    public static com.cyvaren.mobile.sdk._internal.IBaseBinder provideBaseBinder(ProviderModule module, com.cyvaren.mobile.sdk._internal.impl.BaseBinder base) {

        return (com.cyvaren.mobile.sdk._internal.IBaseBinder) Preconditions.checkNotNull(module.provideBaseBinder(base),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls base.get() on every call, so whether the binder is shared depends on that provider. A
     * value that is not a BaseBinder fails the cast with ClassCastException.
     */
    public com.cyvaren.mobile.sdk._internal.IBaseBinder createBaseBinder() {

        return (com.cyvaren.mobile.sdk._internal.IBaseBinder) Preconditions.checkNotNull(module.provideBaseBinder((com.cyvaren.mobile.sdk._internal.impl.BaseBinder) this.base.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BaseBinderFactory create(ProviderModule module, Provider base) {

        return new BaseBinderFactory(module, base);
    }

    @Override
    public Object get() {

        return createBaseBinder();
    }
}
