package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.EngineContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.Configurator;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import com.cyvaren.mobile.sdk.settings.BtFlowSettings;

/**
 * Builds the ExtractionOption for BtFlowSettings from three providers. No result is stored, so
 * each get() fetches all three and calls the module again.
 */
public final class BtFlowFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configurationSettingsProvider;

  private final c9.a_2 configuratorProvider;

  private final c9.a_2 engineProvider;

  public BtFlowFactory(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 configuratorProvider,
      c9.a_2 engineProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.configuratorProvider = configuratorProvider;
    this.engineProvider = engineProvider;
  }

  /**
   * Static form taking resolved values, so no provider is touched.
   */
  public static ExtractionOption provideBtFlow(ExtractionModule instance,
      BtFlowSettings configurationSettings,
      Configurator configurator,
      EngineContext engine) {
    return (ExtractionOption) t7.b_2.b(instance.provideBtFlow(configurationSettings, configurator, engine), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Evaluation follows argument order: settings, configurator, engine context. engineProvider must
   * yield an EngineContext, or the cast throws ClassCastException.
   */
  public ExtractionOption provideBtFlow() {
    return (ExtractionOption) t7.b_2.b(module.provideBtFlow((BtFlowSettings) configurationSettingsProvider.get(), (Configurator) configuratorProvider.get(), (EngineContext) engineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BtFlowFactory create(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 configuratorProvider,
      c9.a_2 engineProvider) {
    return new BtFlowFactory(module, configurationSettingsProvider, configuratorProvider, engineProvider);
  }

  @Override
  public Object get() {
    return provideBtFlow();
  }
}
