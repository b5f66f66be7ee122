/*
 * Adapts ExtractionModule.provideAkMetadata to the javax.inject Provider interface so the option
 * can be built on demand. The instance path pulls an AkMetadataSettings and an
 * AuthenticitySettings from the stored providers on each get call. The static path takes both
 * values directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.AuthenticitySettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import com.cyvaren.mobile.sdk.settings.AkMetadataSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AkMetadataFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  private final Provider authenticitySettingsProvider;

  public AkMetadataFactory(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider authenticitySettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.authenticitySettingsProvider = authenticitySettingsProvider;
  }

  public static ExtractionOption provideAkMetadata(ExtractionModule instance,
      AkMetadataSettings configurationSettings,
      AuthenticitySettings authenticitySettings) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message, so callers never see null.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideAkMetadata(configurationSettings, authenticitySettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideAkMetadata() {
    // Java evaluates arguments left to right, so the settings provider is asked before the
    // authenticity provider. Both are asked anew on each call, because nothing is cached here.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideAkMetadata((AkMetadataSettings) configurationSettingsProvider.get(), (AuthenticitySettings) authenticitySettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AkMetadataFactory create(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider authenticitySettingsProvider) {
    return new AkMetadataFactory(module, configurationSettingsProvider, authenticitySettingsProvider);
  }

  @Override
  public Object get() {
    return provideAkMetadata();
  }
}
