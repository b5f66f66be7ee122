/*
 * Produces an ExtractionConfig by reading a ConfigOperation from its provider and passing it to
 * ExtractionModule.createConfig, and throws NullPointerException if the module yields null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.config.extraction.ExtractionConfig;
import com.cyvaren.mobile.sdk.operations.ConfigOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<ConfigOperation> inputProvider;

  public ConfigFactory(ExtractionModule module, Provider<ConfigOperation> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Runs the provider and the module on every get call with no caching in this class, so repeated
   * calls each reach the module.
   */
  public ExtractionConfig getConfig() {
    return Preconditions.checkNotNull(
        module.createConfig(inputProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form for a caller that already holds the ConfigOperation; it applies the same null
   * check.
   */
  public static ExtractionConfig provideConfig(ExtractionModule module, ConfigOperation input) {
    return Preconditions.checkNotNull(
        module.createConfig(input), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigFactory create(ExtractionModule module, Provider<ConfigOperation> inputProvider) {
    return new ConfigFactory(module, inputProvider);
  }

  @Override
  public Object get() {
    return getConfig();
  }
}
