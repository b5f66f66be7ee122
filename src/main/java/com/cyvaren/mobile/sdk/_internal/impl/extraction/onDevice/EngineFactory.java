package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.EngineContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.Configurator;
import com.cyvaren.mobile.sdk.engine.Engine;
import com.cyvaren.mobile.sdk.settings.EngineSettings;

/**
 * Builds an Engine through the module on every get(). No result is stored, so each call reads all
 * three providers and asks the module again.
 */
public final class EngineFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configurationSettingsProvider;

  private final c9.a_2 configuratorProvider;

  private final c9.a_2 engineProvider;

  public EngineFactory(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 configuratorProvider,
      c9.a_2 engineProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.configuratorProvider = configuratorProvider;
    this.engineProvider = engineProvider;
  }

  public static EngineFactory create(ExtractionModule module,
      c9.a_2 configurationSettingsProvider,
      c9.a_2 configuratorProvider,
      c9.a_2 engineProvider) {
    return new EngineFactory(module, configurationSettingsProvider, configuratorProvider, engineProvider);
  }

  /**
   * Arguments are evaluated left to right: settings, then configurator, then engine context.
   * engineProvider must yield an EngineContext, or the cast throws ClassCastException.
   */
  public Engine provideEngine() {
    return (Engine) t7.b_2.b(module.provideEngine((EngineSettings) configurationSettingsProvider.get(), (Configurator) configuratorProvider.get(), (EngineContext) engineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Uses the values passed in, so no provider is read.
   */
  public static Engine provideEngine(ExtractionModule instance,
      EngineSettings configurationSettings,
      Configurator configurator,
      EngineContext engine) {
    return (Engine) t7.b_2.b(instance.provideEngine(configurationSettings, configurator, engine), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideEngine();
  }
}
