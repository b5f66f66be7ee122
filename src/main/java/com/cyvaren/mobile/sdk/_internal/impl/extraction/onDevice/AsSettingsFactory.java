/*
 * Exposes ExtractionModule.provideAsSettings as a Provider so the ExtractionOption it builds from
 * an AsSettings can be requested lazily. get delegates to provideAsSettings, which reads the
 * settings provider once per call. The static overload skips the provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AsSettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AsSettingsFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Queried on every get, since this class holds no cached AsSettings.
   */
  private final Provider configurationSettingsProvider;

  public AsSettingsFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideAsSettings(ExtractionModule instance,
      AsSettings configurationSettings) {
    // A null result is turned into a NullPointerException carrying the message, so the return
    // value can be used without a null check.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideAsSettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideAsSettings() {
    return (ExtractionOption) Preconditions.checkNotNull(module.provideAsSettings((AsSettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AsSettingsFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new AsSettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAsSettings();
  }
}
