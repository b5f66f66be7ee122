/*
 * Turns a HandlerConfig into an ExtractionOption by calling ExtractionModule.provideHandlerConfig.
 * The call comes either from get, which reads the config from the stored provider, or from the
 * static overload, which takes it as an argument.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.config.HandlerConfig;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class HandlerConfigFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public HandlerConfigFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideHandlerConfig(ExtractionModule instance,
      HandlerConfig configurationSettings) {
    // A null return from the module is not passed on; checkNotNull throws a NullPointerException
    // with this message.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideHandlerConfig(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideHandlerConfig() {
    return (ExtractionOption) Preconditions.checkNotNull(module.provideHandlerConfig((HandlerConfig) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HandlerConfigFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    // Plain alias for the constructor, with no argument validated here.
    return new HandlerConfigFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideHandlerConfig();
  }
}
