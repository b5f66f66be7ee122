package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.custom.CustomSettingsProvider;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.settings.ISettingsProvider;
import com.cyvaren.mobile.sdk.sources.SettingsSource;

/**
 * Builds an ExtractionItem from the SettingsSource that settingsProvider yields. The source is
 * read again on each get(), and nothing is cached. Built with a custom and a default provider
 * instead, it combines a CustomSettingsProvider with a second ISettingsProvider; the module
 * decides how the two are joined.
 */
public final class SettingsProviderFactory implements c9.a_2 {
    private final ExtractionModule module;

    private final c9.a_2 settingsProvider;

    private final c9.a_2 customProvider;

    private final c9.a_2 defaultProvider;

    public SettingsProviderFactory(ExtractionModule module,
                                   c9.a_2 settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.customProvider = null;
        this.defaultProvider = null;
    }

    public SettingsProviderFactory(
            ExtractionModule module, c9.a_2 customProvider, c9.a_2 defaultProvider) {
        this.module = module;
        this.settingsProvider = null;
        this.customProvider = customProvider;
        this.defaultProvider = defaultProvider;
    }

    /**
     * Takes a SettingsSource directly, even though the parameter is named modelSource.
     */
    public static ExtractionItem createSettings(ExtractionModule instance,
                                                SettingsSource modelSource) {
        return (ExtractionItem) t7.b_2.b(
                instance.buildItem(modelSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * settingsProvider must yield a SettingsSource, or the cast throws ClassCastException.
     */
    public ExtractionItem provideSettings() {
        return (ExtractionItem) t7.b_2.b(
                module.buildItem((SettingsSource) settingsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingsProviderFactory createSettingsFactory(ExtractionModule module,
                                                                c9.a_2 settingsProvider) {
        return new SettingsProviderFactory(module, settingsProvider);
    }

    public ISettingsProvider provideInstance() {
        // The custom provider is asked first, then the default one. The second value only needs to be
        // some ISettingsProvider; a wrong type fails its cast.
        return proxyProvideSettingsProvider(
                module,
                (CustomSettingsProvider) customProvider.get(),
                (ISettingsProvider) defaultProvider.get());
    }

    public static SettingsProviderFactory create(
            ExtractionModule module, c9.a_2 customProvider, c9.a_2 defaultProvider) {
        return new SettingsProviderFactory(module, customProvider, defaultProvider);
    }

    /**
     * Proxies {@link ExtractionModule#provideSettingsProvider(CustomSettingsProvider,
     * ISettingsProvider)}.
     */
    public static ISettingsProvider proxyProvideSettingsProvider(
            ExtractionModule instance, CustomSettingsProvider custom, ISettingsProvider fallback) {
        return (ISettingsProvider) t7.b_2.b(
                instance.provideSettingsProvider(custom, fallback),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return settingsProvider != null ? provideSettings() : provideInstance();
    }
}
