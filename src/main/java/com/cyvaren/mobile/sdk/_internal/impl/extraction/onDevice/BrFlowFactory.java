/*
 * Wraps ExtractionModule.provideBrFlow, which needs three inputs: a BrFlowSettings, a Configurator
 * and an EngineContext. The instance keeps one provider for each and, on every get, resolves all
 * three and hands them to the module. The static overload takes them already resolved. Either path
 * throws a NullPointerException rather than return a null ExtractionOption.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.EngineContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.Configurator;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import com.cyvaren.mobile.sdk.settings.BrFlowSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BrFlowFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  private final Provider configuratorProvider;

  /**
   * Supplies the EngineContext passed as the module's third argument.
   */
  private final Provider engineProvider;

  public BrFlowFactory(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider configuratorProvider,
      Provider engineProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.configuratorProvider = configuratorProvider;
    this.engineProvider = engineProvider;
  }

  public static ExtractionOption provideBrFlow(ExtractionModule instance,
      BrFlowSettings configurationSettings,
      Configurator configurator,
      EngineContext engine) {
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideBrFlow(configurationSettings, configurator, engine), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideBrFlow() {
    // The providers are queried in argument order (settings, then configurator, then engine) and
    // anew on each call. If one throws, the ones to its right are not reached and the module is
    // not called.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideBrFlow((BrFlowSettings) configurationSettingsProvider.get(), (Configurator) configuratorProvider.get(), (EngineContext) engineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BrFlowFactory create(ExtractionModule module,
      Provider configurationSettingsProvider,
      Provider configuratorProvider,
      Provider engineProvider) {
    return new BrFlowFactory(module, configurationSettingsProvider, configuratorProvider, engineProvider);
  }

  @Override
  public Object get() {
    return provideBrFlow();
  }
}
