package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.assets.AssetModule;
import com.cyvaren.mobile.sdk.config.ConfigModel;

/**
 * Supplies a ConfigModel built by the module from the AssetModule the source provider yields.
 * Nothing is cached, so every get() reads the source again and builds a new result.
 */
public final class ConfigProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 sourceProvider;

  public ConfigProviderFactory(ExtractionModule module, c9.a_2 sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * Does the same build as provideConfig, but takes the asset directly instead of reading a
   * provider.
   */
  public static ConfigModel createConfig(ExtractionModule instance, AssetModule module) {
    return (ConfigModel) t7.b_2.b(
        instance.buildItem(module), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ConfigModel provideConfig() {
    return (ConfigModel) t7.b_2.b(
        module.buildItem((AssetModule) sourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigProviderFactory createFactory(
      ExtractionModule module, c9.a_2 sourceProvider) {
    return new ConfigProviderFactory(module, sourceProvider);
  }

  @Override
  public Object get() {
    return provideConfig();
  }
}
