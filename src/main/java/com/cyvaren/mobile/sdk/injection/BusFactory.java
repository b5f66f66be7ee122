/*
 * Turns the EventBus from an inner provider into the Otto Bus that ProviderModule.provideBus
 * returns, and throws NullPointerException if the module gives null. get() routes to createBus.
 * The static provideBus applies the same module call and check to an EventBus passed in directly,
 * with no provider involved.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BusFactory implements Provider {

    private final ProviderModule module;
    private final Provider bus;

    public BusFactory(ProviderModule module, Provider bus) {

        this.module = module;
        this.bus = bus;
    }

    /**
     * Every call asks the inner provider again; this class caches nothing. A null from the module
     * goes to Preconditions.checkNotNull with the null-return message.
     */
    public com.squareup.otto.Bus createBus() {

        // The raw Provider's result is cast to EventBus before the module sees it, so any other
        // type throws ClassCastException here.
        return (com.squareup.otto.Bus) Preconditions.checkNotNull(module.provideBus((com.cyvaren.mobile.sdk._internal.impl.EventBus) this.bus.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static com.squareup.otto.Bus provideBus(ProviderModule module, com.cyvaren.mobile.sdk._internal.impl.EventBus bus) {

        return (com.squareup.otto.Bus) Preconditions.checkNotNull(module.provideBus(bus),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BusFactory create(ProviderModule module, Provider bus) {

        return new BusFactory(module, bus);
    }

    @Override
    public Object get() {

        return createBus();
    }
}
