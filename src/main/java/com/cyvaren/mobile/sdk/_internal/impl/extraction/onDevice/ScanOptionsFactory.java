/*
 * Exposes ExtractionModule.provideScanOptions through the Provider interface. Each get reads a
 * ScanOptions from the stored provider and returns the ExtractionOption the module builds from it,
 * while the static overload accepts the ScanOptions directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.option.ExtractionOption;
import com.cyvaren.mobile.sdk.settings.ScanOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScanOptionsFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public ScanOptionsFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideScanOptions(ExtractionModule instance,
      ScanOptions configurationSettings) {
    // A null result never reaches the caller; it raises a NullPointerException carrying this
    // message.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideScanOptions(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideScanOptions() {
    // If the provider returns something other than ScanOptions, the cast fails with a
    // ClassCastException before the module is called.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideScanOptions((ScanOptions) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScanOptionsFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new ScanOptionsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideScanOptions();
  }
}
