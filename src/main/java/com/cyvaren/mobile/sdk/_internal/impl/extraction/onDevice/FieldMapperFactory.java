package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.mapper.FieldMapper;
import com.cyvaren.mobile.sdk.mapping.IFieldMapper;

public final class FieldMapperFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 mapperProvider;

  public FieldMapperFactory(ExtractionModule module, c9.a_2 mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  public IFieldMapper provideInstance() {
    // The concrete FieldMapper comes from the mapper package, while the returned IFieldMapper
    // comes from the mapping package.
    return proxyProvideFieldMapper(module, (FieldMapper) mapperProvider.get());
  }

  /**
   * Nothing is checked or fetched here. The provider is first asked in provideInstance.
   */
  public static FieldMapperFactory create(ExtractionModule module, c9.a_2 mapperProvider) {
    return new FieldMapperFactory(module, mapperProvider);
  }

  /** Proxies {@link ExtractionModule#provideFieldMapper(FieldMapper)}. */
  public static IFieldMapper proxyProvideFieldMapper(ExtractionModule instance, FieldMapper mapper) {
    return (IFieldMapper) t7.b_2.b(instance.provideFieldMapper(mapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
