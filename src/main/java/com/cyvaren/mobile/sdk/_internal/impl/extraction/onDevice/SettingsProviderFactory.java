/*
 * An instance works in one of two modes chosen by its constructor: the two-argument one keeps only
 * settingsProvider, and the three-argument one keeps only customProvider and defaultProvider, with
 * settingsProvider null. get() tests settingsProvider to pick the path, so it returns an
 * ExtractionItem in the first mode and an ISettingsProvider in the second. Either path turns a
 * null from the module into a NullPointerException through checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.custom.CustomSettingsProvider;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.settings.ISettingsProvider;
import com.cyvaren.mobile.sdk.sources.SettingsSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds an ExtractionItem from the SettingsSource that settingsProvider yields. The source is
 * read again on each get(), and nothing is cached. Built with a custom and a default provider
 * instead, it combines a CustomSettingsProvider with a second ISettingsProvider; the module
 * decides how the two are joined.
 */
public final class SettingsProviderFactory implements Provider {
    private final ExtractionModule module;

    /**
     * Its nullness is the mode flag read by get(); it is null after the three-argument
     * constructor.
     */
    private final Provider settingsProvider;

    private final Provider customProvider;

    private final Provider defaultProvider;

    public SettingsProviderFactory(ExtractionModule module,
                                   Provider settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        // Final fields need a value, so the pair this mode does not use is set to null.
        this.customProvider = null;
        this.defaultProvider = null;
    }

    public SettingsProviderFactory(
            ExtractionModule module, Provider customProvider, Provider defaultProvider) {
        this.module = module;
        this.settingsProvider = null;
        this.customProvider = customProvider;
        this.defaultProvider = defaultProvider;
    }

    public static ExtractionItem createSettings(ExtractionModule instance,
                                                SettingsSource modelSource) {
        return (ExtractionItem) Preconditions.checkNotNull(
                instance.buildItem(modelSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExtractionItem provideSettings() {
        // Only for the single-provider mode; after the three-argument constructor settingsProvider
        // is null and this throws NullPointerException.
        return (ExtractionItem) Preconditions.checkNotNull(
                module.buildItem((SettingsSource) settingsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingsProviderFactory createSettingsFactory(ExtractionModule module,
                                                                Provider settingsProvider) {
        return new SettingsProviderFactory(module, settingsProvider);
    }

    public ISettingsProvider provideInstance() {
        // Only for the two-provider mode; customProvider is null after the two-argument
        // constructor, so this throws NullPointerException there.
        return proxyProvideSettingsProvider(
                module,
                (CustomSettingsProvider) customProvider.get(),
                (ISettingsProvider) defaultProvider.get());
    }

    public static SettingsProviderFactory create(
            ExtractionModule module, Provider customProvider, Provider defaultProvider) {
        return new SettingsProviderFactory(module, customProvider, defaultProvider);
    }

    /**
     * Proxies {@link ExtractionModule#provideSettingsProvider(CustomSettingsProvider,
     * ISettingsProvider)}.
     */
    public static ISettingsProvider proxyProvideSettingsProvider(
            ExtractionModule instance, CustomSettingsProvider custom, ISettingsProvider fallback) {
        return (ISettingsProvider) Preconditions.checkNotNull(
                instance.provideSettingsProvider(custom, fallback),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // Example: createSettingsFactory(module, p) with p non-null takes provideSettings and
        // returns an ExtractionItem, while create(module, c, d) leaves settingsProvider null and
        // returns an ISettingsProvider.
        return settingsProvider != null ? provideSettings() : provideInstance();
    }
}
