/*
 * Lets the injector produce, on each get, the ExtractionOption that
 * ExtractionModule.provideBaSettings creates from a BaSettings read out of the stored provider.
 * The static method offers the same call without a provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.BaSettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BaSettingsFactory implements Provider {
  /**
   * Target of every instance-path call. The static method uses its own argument instead.
   */
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public BaSettingsFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideBaSettings(ExtractionModule instance,
      BaSettings configurationSettings) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideBaSettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideBaSettings() {
    return (ExtractionOption) Preconditions.checkNotNull(module.provideBaSettings((BaSettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaSettingsFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new BaSettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideBaSettings();
  }
}
