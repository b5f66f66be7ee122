/*
 * Creates an Engine through ExtractionModule.provideEngine from an EngineSettings, a Configurator
 * and an EngineContext. The instance stores a provider for each input and resolves them on every
 * get, while the static overload receives them directly. Both paths turn a null Engine into a
 * NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.EngineContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.Configurator;
import com.cyvaren.mobile.sdk.engine.Engine;
import com.cyvaren.mobile.sdk.settings.EngineSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EngineFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  private final Provider configuratorProvider;

  /**
   * Yields the EngineContext fed to the module. This provider supplies a context, while the class
   * itself supplies the Engine.
   */
  private final Provider engineProvider;

  public EngineFactory(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider configuratorProvider,
      Provider engineProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.configuratorProvider = configuratorProvider;
    this.engineProvider = engineProvider;
  }

  public static EngineFactory create(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider configuratorProvider,
      Provider engineProvider) {
    return new EngineFactory(module, configurationSettingsProvider, configuratorProvider, engineProvider);
  }

  public Engine provideEngine() {
    // Lookups run settings first, then configurator, then engine context, once per get. A failing
    // lookup stops the sequence before the module is reached.
    return (Engine) Preconditions.checkNotNull(module.provideEngine((EngineSettings) configurationSettingsProvider.get(), (Configurator) configuratorProvider.get(), (EngineContext) engineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Engine provideEngine(ExtractionModule instance,
      EngineSettings configurationSettings,
      Configurator configurator,
      EngineContext engine) {
    return (Engine) Preconditions.checkNotNull(instance.provideEngine(configurationSettings, configurator, engine), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideEngine();
  }
}
