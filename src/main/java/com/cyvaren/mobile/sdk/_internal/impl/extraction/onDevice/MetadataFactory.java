/*
 * Supplies the ExtractionOption from ExtractionModule.provideMetadata, which takes a
 * MetadataSettings and an AuthenticitySettings. The instance holds a provider for each and
 * resolves both on every get, while the static overload takes them directly. It has the same shape
 * as AkMetadataFactory, differing only in the settings type and module method.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.AuthenticitySettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import com.cyvaren.mobile.sdk.settings.MetadataSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MetadataFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  /**
   * Second argument source, read after the settings provider on each call.
   */
  private final Provider authenticitySettingsProvider;

  public MetadataFactory(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider authenticitySettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.authenticitySettingsProvider = authenticitySettingsProvider;
  }

  public static ExtractionOption provideMetadata(ExtractionModule instance,
      MetadataSettings configurationSettings,
      AuthenticitySettings authenticitySettings) {
    // A null from the module becomes a NullPointerException with this message, so callers can rely
    // on a non-null option.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideMetadata(configurationSettings, authenticitySettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideMetadata() {
    // Both casts are unchecked at compile time because the providers are raw.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideMetadata((MetadataSettings) configurationSettingsProvider.get(), (AuthenticitySettings) authenticitySettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MetadataFactory create(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider authenticitySettingsProvider) {
    return new MetadataFactory(module, configurationSettingsProvider, authenticitySettingsProvider);
  }

  @Override
  public Object get() {
    return provideMetadata();
  }
}
