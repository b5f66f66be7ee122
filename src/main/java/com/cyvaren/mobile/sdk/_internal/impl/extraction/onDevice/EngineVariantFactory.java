/*
 * Builds an Engine via ExtractionModule.provideEngineVariant, fed by an EngineVariantSettings, a
 * Configurator and an EngineContext. get resolves all three from the stored providers and calls
 * the module each time, while the static method accepts them already resolved. In both, a null
 * Engine raises a NullPointerException. It returns the same Engine type as EngineFactory but takes
 * EngineVariantSettings in place of EngineSettings.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.EngineContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.Configurator;
import com.cyvaren.mobile.sdk.engine.Engine;
import com.cyvaren.mobile.sdk.settings.EngineVariantSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EngineVariantFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Must yield an EngineVariantSettings. The raw result is cast, and any other type fails with a
   * ClassCastException.
   */
  private final Provider configurationSettingsProvider;

  private final Provider configuratorProvider;

  private final Provider engineProvider;

  public EngineVariantFactory(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider configuratorProvider,
      Provider engineProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.configuratorProvider = configuratorProvider;
    this.engineProvider = engineProvider;
  }

  public static Engine provideEngineVariant(ExtractionModule instance,
      EngineVariantSettings configurationSettings,
      Configurator configurator,
      EngineContext engine) {
    return (Engine) Preconditions.checkNotNull(instance.provideEngineVariant(configurationSettings, configurator, engine), "Cannot return null from a non-@Nullable @Provides method");
  }

  public Engine provideEngineVariant() {
    // Arguments are read left to right and afresh on every call, so this class never reuses an
    // Engine.
    return (Engine) Preconditions.checkNotNull(module.provideEngineVariant((EngineVariantSettings) configurationSettingsProvider.get(), (Configurator) configuratorProvider.get(), (EngineContext) engineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EngineVariantFactory create(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider configuratorProvider,
      Provider engineProvider) {
    return new EngineVariantFactory(module, configurationSettingsProvider, configuratorProvider, engineProvider);
  }

  @Override
  public Object get() {
    return provideEngineVariant();
  }
}
