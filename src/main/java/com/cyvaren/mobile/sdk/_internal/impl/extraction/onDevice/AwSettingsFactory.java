/*
 * Bridges ExtractionModule.provideAwSettings to a Provider: the stored provider supplies an
 * AwSettings, the module turns it into an ExtractionOption, and a null outcome is rejected.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.engine.AwSettings;
import com.cyvaren.mobile.sdk.option.ExtractionOption;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AwSettingsFactory implements Provider {
  private final ExtractionModule module;

  private final Provider configurationSettingsProvider;

  public AwSettingsFactory(ExtractionModule module,
      Provider configurationSettingsProvider) {
    this.module = module;
    this.configurationSettingsProvider = configurationSettingsProvider;
  }

  public static ExtractionOption provideAwSettings(ExtractionModule instance,
      AwSettings configurationSettings) {
    // Static form for callers that already hold an AwSettings. It bypasses the provider but keeps
    // the same null check and message.
    return (ExtractionOption) Preconditions.checkNotNull(instance.provideAwSettings(configurationSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionOption provideAwSettings() {
    return (ExtractionOption) Preconditions.checkNotNull(module.provideAwSettings((AwSettings) configurationSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor. Neither argument is checked, so a null module or provider fails
   * only once get is called.
   */
  public static AwSettingsFactory create(ExtractionModule module,
      Provider configurationSettingsProvider) {
    return new AwSettingsFactory(module, configurationSettingsProvider);
  }

  @Override
  public Object get() {
    return provideAwSettings();
  }
}
