/*
 * Builds a ConfigModel from an AssetModule through the module's buildItem, reading sourceProvider
 * afresh on every get() and keeping no result. The static createConfig does the same for a caller
 * that already has the AssetModule.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.assets.AssetModule;
import com.cyvaren.mobile.sdk.config.ConfigModel;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConfigProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider sourceProvider;

  public ConfigProviderFactory(ExtractionModule module, Provider sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ConfigModel createConfig(ExtractionModule instance, AssetModule module) {
    // Here the parameter named module is the AssetModule input and instance is the
    // ExtractionModule.
    return (ConfigModel) Preconditions.checkNotNull(
        instance.buildItem(module), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ConfigModel provideConfig() {
    // A non-AssetModule value from sourceProvider throws ClassCastException here, and a null build
    // result throws NullPointerException.
    return (ConfigModel) Preconditions.checkNotNull(
        module.buildItem((AssetModule) sourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigProviderFactory createFactory(
      ExtractionModule module, Provider sourceProvider) {
    return new ConfigProviderFactory(module, sourceProvider);
  }

  @Override
  public Object get() {
    return provideConfig();
  }
}
