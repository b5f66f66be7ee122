package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.SettingsSource;

/**
 * Builds an ExtractionItem from the SettingsSource that settingsProvider yields. The source is
 * read again on each get(), and nothing is cached.
 */
public final class SettingsProviderFactory implements c9.a_2 {
    private final ExtractionModule module;

    private final c9.a_2 settingsProvider;

    public SettingsProviderFactory(ExtractionModule module,
                                   c9.a_2 settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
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

    @Override
    public Object get() {
        return provideSettings();
    }
}
