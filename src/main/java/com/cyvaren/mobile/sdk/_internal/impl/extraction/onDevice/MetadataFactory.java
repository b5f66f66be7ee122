package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.AuthenticitySettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import com.cyvaren.mobile.sdk.settings.MetadataSettings;

/**
 * Combines MetadataSettings with AuthenticitySettings into an ExtractionOption. Both providers are
 * read again on every get(), since nothing is stored.
 */
public final class MetadataFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configurationSettingsProvider;

  private final c9.a_2 authenticitySettingsProvider;

  public MetadataFactory(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 authenticitySettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.authenticitySettingsProvider = authenticitySettingsProvider;
  }

  /**
   * Static form for values already in hand.
   */
  public static ExtractionOption provideMetadata(ExtractionModule instance,
      MetadataSettings configurationSettings,
      AuthenticitySettings authenticitySettings) {
    return (ExtractionOption) t7.b_2.b(instance.provideMetadata(configurationSettings, authenticitySettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Settings are fetched before authenticity settings, matching argument order. Either provider
   * returning the wrong type throws ClassCastException.
   */
  public ExtractionOption provideMetadata() {
    return (ExtractionOption) t7.b_2.b(module.provideMetadata((MetadataSettings) configurationSettingsProvider.get(), (AuthenticitySettings) authenticitySettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MetadataFactory create(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 authenticitySettingsProvider) {
    return new MetadataFactory(module, configurationSettingsProvider, authenticitySettingsProvider);
  }

  @Override
  public Object get() {
    return provideMetadata();
  }
}
