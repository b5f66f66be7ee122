package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AqSettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;

/**
 * Turns AqSettings into an ExtractionOption through the module. Nothing is cached, so each get()
 * reads the provider and calls the module again.
 */
public final class AqSettingsFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configurationSettingsProvider;

  public AqSettingsFactory(ExtractionModule module,
      c9.a_2 configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  /**
   * Static form that skips the provider.
   */
  public static ExtractionOption provideAqSettings(ExtractionModule instance,
      AqSettings configurationSettings) {
    return (ExtractionOption) t7.b_2.b(instance.provideAqSettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The settings provider must return an AqSettings, or the cast throws ClassCastException.
   */
  public ExtractionOption provideAqSettings() {
    return (ExtractionOption) t7.b_2.b(module.provideAqSettings((AqSettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AqSettingsFactory create(ExtractionModule module,
      c9.a_2 configurationSettingsProvider) {
    return new AqSettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAqSettings();
  }
}
