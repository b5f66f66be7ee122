/*
 * Adapts ExtractionModule.provideJobConfig to the Provider interface: get pulls a JobConfig from
 * the stored provider, passes it to the module and returns the ExtractionOption, which is never
 * null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.config.JobConfig;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class JobConfigFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public JobConfigFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideJobConfig(ExtractionModule instance,
      JobConfig configurationSettings) {
    // Static route for an existing JobConfig. It makes the same module call with the same null
    // check, but no provider lookup.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideJobConfig(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideJobConfig() {
    // Each get repeats the lookup and the module call, as no option is stored on this instance.
    return (ExtractionOption) Preconditions.checkNotNull(module.provideJobConfig((JobConfig) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static JobConfigFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new JobConfigFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideJobConfig();
  }
}
