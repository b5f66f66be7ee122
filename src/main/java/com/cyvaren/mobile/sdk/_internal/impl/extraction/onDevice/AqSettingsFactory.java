/*
 * Wraps ExtractionModule.provideAqSettings in a Provider: each get fetches an AqSettings from the
 * stored provider, hands it to the module and returns the resulting ExtractionOption, which is
 * never null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AqSettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AqSettingsFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public AqSettingsFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideAqSettings(ExtractionModule instance,
      AqSettings configurationSettings) {
    // Serves callers that already hold an AqSettings. No provider is consulted, but a null from
    // the module still raises a NullPointerException.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideAqSettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideAqSettings() {
    return (ExtractionOption) Preconditions.checkNotNull(module.provideAqSettings((AqSettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AqSettingsFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    // Same as calling the constructor. The two arguments are stored unchecked, so a null here
    // surfaces only when get runs.
    return new AqSettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAqSettings();
  }
}
