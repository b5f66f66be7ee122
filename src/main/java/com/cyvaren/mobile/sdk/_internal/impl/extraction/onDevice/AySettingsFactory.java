/*
 * Builds the ExtractionOption for an AySettings by delegating to
 * ExtractionModule.provideAySettings. This happens either through get, which first reads the
 * settings from the stored provider, or through the static overload, which takes the settings
 * directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AySettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AySettingsFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public AySettingsFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideAySettings(ExtractionModule instance,
      AySettings configurationSettings) {
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideAySettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideAySettings() {
    // The cast to AySettings is unchecked at compile time because the provider is raw. A wrong
    // type fails here, a null is passed on to the module unchanged, and a null result throws a
    // NullPointerException.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideAySettings((AySettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AySettingsFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new AySettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAySettings();
  }
}
