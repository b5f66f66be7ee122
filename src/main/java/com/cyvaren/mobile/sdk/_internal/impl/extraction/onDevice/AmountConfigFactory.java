package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AmountConfig;
import com.cyvaren.mobile.sdk.option.ExtractionOption;

/**
 * Turns an AmountConfig into an ExtractionOption through the module. Every get() reads the
 * provider again and makes a fresh module call.
 */
public final class AmountConfigFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configurationSettingsProvider;

  public AmountConfigFactory(ExtractionModule module,
      c9.a_2 configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  /**
   * Static form that bypasses the provider.
   */
  public static ExtractionOption provideAmountConfig(ExtractionModule instance,
      AmountConfig configurationSettings) {
    return (ExtractionOption) t7.b_2.b(instance.provideAmountConfig(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The settings provider must return an AmountConfig, or the cast throws ClassCastException.
   */
  public ExtractionOption provideAmountConfig() {
    return (ExtractionOption) t7.b_2.b(module.provideAmountConfig((AmountConfig) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AmountConfigFactory create(ExtractionModule module,
      c9.a_2 configurationSettingsProvider) {
    return new AmountConfigFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAmountConfig();
  }
}
