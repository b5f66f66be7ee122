/*
 * Produces a ConfigHolder by passing the ConfigInput from inputProvider to the module's
 * single-argument buildItem. Nothing is cached: every get() reads the input again and builds anew.
 * createConfigHolder is the static form for an input already in hand, and
 * createConfigHolderFactory merely calls the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.holders.ConfigHolder;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConfigHolderProviderFactory implements Provider {
    private final ExtractionModule module;

    private final Provider inputProvider;

    public ConfigHolderProviderFactory(ExtractionModule module,
                                       Provider inputProvider) {
        this.module = module;
        this.inputProvider = inputProvider;
    }

    public static ConfigHolder createConfigHolder(ExtractionModule instance,
                                                  ConfigInput input) {
        // The cast to ConfigHolder assumes this buildItem overload returns one; checkNotNull turns
        // a null result into a NullPointerException carrying the message.
        return (ConfigHolder) Preconditions.checkNotNull(
                instance.buildItem(input),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ConfigHolder provideConfigHolder() {
        return (ConfigHolder) Preconditions.checkNotNull(
                module.buildItem((ConfigInput) inputProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigHolderProviderFactory createConfigHolderFactory(ExtractionModule module,
                                                                        Provider inputProvider) {
        return new ConfigHolderProviderFactory(module, inputProvider);
    }

    @Override
    public Object get() {
        return provideConfigHolder();
    }
}
