package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.mapping.MappingConfig;
import com.cyvaren.mobile.sdk.result.ResultMapper;

/**
 * Builds a ResultMapper from a MappingConfig on every get(). No instance is kept between calls.
 */
public final class ResultMapperFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 configProvider;

  public ResultMapperFactory(ExtractionModule module,
      c9.a_2 configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  /**
   * Takes the config directly and reads no provider.
   */
  public static ResultMapper provideResultMapper(ExtractionModule instance,
      MappingConfig config) {
    return (ResultMapper) t7.b_2.b(instance.provideResultMapper(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * configProvider must return a MappingConfig, or the cast throws ClassCastException.
   */
  public ResultMapper provideResultMapper() {
    return (ResultMapper) t7.b_2.b(module.provideResultMapper((MappingConfig) configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultMapperFactory create(ExtractionModule module,
      c9.a_2 configProvider) {
    return new ResultMapperFactory(module, configProvider);
  }

  @Override
  public Object get() {
    return provideResultMapper();
  }
}
