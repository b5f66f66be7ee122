/*
 * Lets an injector obtain the ExtractionOption that ExtractionModule.provideAmountConfig builds
 * from an AmountConfig. get reads the config from the stored provider and passes it to the module,
 * while the static method accepts a ready AmountConfig. Both paths reject a null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AmountConfig;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AmountConfigFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public AmountConfigFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideAmountConfig(ExtractionModule instance,
      AmountConfig configurationSettings) {
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideAmountConfig(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideAmountConfig() {
    // The raw Provider result is cast to AmountConfig, so a provider that yields another type
    // fails here with a ClassCastException before the module runs.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideAmountConfig((AmountConfig) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AmountConfigFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new AmountConfigFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAmountConfig();
  }
}
