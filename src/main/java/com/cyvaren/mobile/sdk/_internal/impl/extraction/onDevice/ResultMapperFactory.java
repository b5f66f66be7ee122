/*
 * Provides a result mapper in one of two modes fixed at construction. With custom and default
 * providers, get() passes a CustomResultMapper and a ResultMapper to the module's two-argument
 * provideResultMapper and returns an IResultMapper; with a config provider, it passes a
 * MappingConfig to the one-argument overload and returns the result package's ResultMapper. Each
 * constructor leaves the other mode's providers null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.custom.CustomResultMapper;
import com.cyvaren.mobile.sdk.mapper.ResultMapper;
import com.cyvaren.mobile.sdk.mapping.IResultMapper;
import com.cyvaren.mobile.sdk.mapping.MappingConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Combines a CustomResultMapper with a default. Unlike the settings factory, the second value must
 * be the concrete ResultMapper class. Built with a config provider instead, it builds a result
 * ResultMapper from a MappingConfig on every get(); no instance is kept between calls.
 */
public final class ResultMapperFactory implements Provider {
  private final ExtractionModule module;

  private final Provider customProvider;

  private final Provider defaultProvider;

  /**
   * Non-null only when built with the two-argument constructor or create; get() uses this field as
   * the mode switch.
   */
  private final Provider configProvider;

  public ResultMapperFactory(
      ExtractionModule module, Provider customProvider, Provider defaultProvider) {
    this.module = module;
    this.customProvider = customProvider;
    this.defaultProvider = defaultProvider;
    this.configProvider = null;
  }

  public ResultMapperFactory(ExtractionModule module,
      Provider configProvider) {
    this.module = module;
    this.customProvider = null;
    this.defaultProvider = null;
    this.configProvider = configProvider;
  }

  public IResultMapper provideInstance() {
    // Custom is fetched before default. In config mode both fields are null and a direct call here
    // throws NullPointerException; get() avoids that by checking configProvider first.
    return proxyProvideResultMapper(
        module,
        (CustomResultMapper) customProvider.get(),
        (ResultMapper) defaultProvider.get());
  }

  public static ResultMapperFactory create(
      ExtractionModule module, Provider customProvider, Provider defaultProvider) {
    return new ResultMapperFactory(module, customProvider, defaultProvider);
  }

  /** Proxies {@link ExtractionModule#provideResultMapper(CustomResultMapper, ResultMapper)}. */
  public static IResultMapper proxyProvideResultMapper(
      ExtractionModule instance, CustomResultMapper custom, ResultMapper fallback) {
    return (IResultMapper) Preconditions.checkNotNull(
        instance.provideResultMapper(custom, fallback),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static com.cyvaren.mobile.sdk.result.ResultMapper provideResultMapper(ExtractionModule instance,
      MappingConfig config) {
    return (com.cyvaren.mobile.sdk.result.ResultMapper) Preconditions.checkNotNull(instance.provideResultMapper(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk.result.ResultMapper provideResultMapper() {
    return (com.cyvaren.mobile.sdk.result.ResultMapper) Preconditions.checkNotNull(module.provideResultMapper((MappingConfig) configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultMapperFactory create(ExtractionModule module,
      Provider configProvider) {
    return new ResultMapperFactory(module, configProvider);
  }

  @Override
  public Object get() {
    // Example: built by create(module, configProvider), configProvider is non-null, so get()
    // returns provideResultMapper(); built by the three-argument create, it is null and get()
    // returns provideInstance().
    return configProvider != null ? provideResultMapper() : provideInstance();
  }
}
