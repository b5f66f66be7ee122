/*
 * Supplies the ExtractionOption made by ExtractionModule.provideAuSettings through the Provider
 * interface. Each get reads an AuSettings from the stored provider, passes it to the module and
 * checks the result for null. The static method does the same for an AuSettings the caller
 * supplies.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AuSettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AuSettingsFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public AuSettingsFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideAuSettings(ExtractionModule instance,
      AuSettings configurationSettings) {
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideAuSettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideAuSettings() {
    // The module is called afresh on each get, so two calls can yield distinct options unless the
    // module itself reuses one.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideAuSettings((AuSettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuSettingsFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new AuSettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAuSettings();
  }
}
