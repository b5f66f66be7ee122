package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.custom.CustomResultMapper;
import com.cyvaren.mobile.sdk.mapper.ResultMapper;
import com.cyvaren.mobile.sdk.mapping.IResultMapper;

/**
 * Combines a CustomResultMapper with a default. Unlike the settings factory, the second value must
 * be the concrete ResultMapper class.
 */
public final class ResultMapperFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 customProvider;

  private final c9.a_2 defaultProvider;

  public ResultMapperFactory(
      ExtractionModule module, c9.a_2 customProvider, c9.a_2 defaultProvider) {
    this.module = module;
    this.customProvider = customProvider;
    this.defaultProvider = defaultProvider;
  }

  public IResultMapper provideInstance() {
    // The custom mapper is fetched first, then the default. Both are fetched again on every call,
    // and nothing is cached here.
    return proxyProvideResultMapper(
        module,
        (CustomResultMapper) customProvider.get(),
        (ResultMapper) defaultProvider.get());
  }

  public static ResultMapperFactory create(
      ExtractionModule module, c9.a_2 customProvider, c9.a_2 defaultProvider) {
    return new ResultMapperFactory(module, customProvider, defaultProvider);
  }

  /** Proxies {@link ExtractionModule#provideResultMapper(CustomResultMapper, ResultMapper)}. */
  public static IResultMapper proxyProvideResultMapper(
      ExtractionModule instance, CustomResultMapper custom, ResultMapper fallback) {
    return (IResultMapper) t7.b_2.b(
        instance.provideResultMapper(custom, fallback),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
