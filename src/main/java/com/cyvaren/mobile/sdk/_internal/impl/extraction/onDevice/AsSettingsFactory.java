package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AsSettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;

/**
 * Turns AsSettings into an ExtractionOption through the module. Nothing is cached, so each get()
 * reads the provider and calls the module again.
 */
public final class AsSettingsFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configurationSettingsProvider;

  public AsSettingsFactory(ExtractionModule module,
      c9.a_2 configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  /**
   * Static form that skips the provider.
   */
  public static ExtractionOption provideAsSettings(ExtractionModule instance,
      AsSettings configurationSettings) {
    return (ExtractionOption) t7.b_2.b(instance.provideAsSettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The settings provider must return an AsSettings, or the cast throws ClassCastException.
   */
  public ExtractionOption provideAsSettings() {
    return (ExtractionOption) t7.b_2.b(module.provideAsSettings((AsSettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AsSettingsFactory create(ExtractionModule module,
      c9.a_2 configurationSettingsProvider) {
    return new AsSettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAsSettings();
  }
}
