package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.AuthenticitySettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import com.cyvaren.mobile.sdk.settings.AkMetadataSettings;

/**
 * Combines AkMetadataSettings with AuthenticitySettings into an ExtractionOption. Both providers
 * are read again on every get(), because no result is kept.
 */
public final class AkMetadataFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configurationSettingsProvider;

  private final c9.a_2 authenticitySettingsProvider;

  public AkMetadataFactory(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 authenticitySettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.authenticitySettingsProvider = authenticitySettingsProvider;
  }

  /**
   * Static form for values already in hand.
   */
  public static ExtractionOption provideAkMetadata(ExtractionModule instance,
      AkMetadataSettings configurationSettings,
      AuthenticitySettings authenticitySettings) {
    return (ExtractionOption) t7.b_2.b(instance.provideAkMetadata(configurationSettings, authenticitySettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Settings are fetched before authenticity settings, matching argument order. A provider
   * returning the wrong type makes the cast throw ClassCastException.
   */
  public ExtractionOption provideAkMetadata() {
    return (ExtractionOption) t7.b_2.b(module.provideAkMetadata((AkMetadataSettings) configurationSettingsProvider.get(), (AuthenticitySettings) authenticitySettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AkMetadataFactory create(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 authenticitySettingsProvider) {
    return new AkMetadataFactory(module, configurationSettingsProvider, authenticitySettingsProvider);
  }

  @Override
  public Object get() {
    return provideAkMetadata();
  }
}
