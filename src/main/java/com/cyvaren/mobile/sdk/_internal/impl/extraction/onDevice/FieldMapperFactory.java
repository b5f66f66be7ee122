/*
 * Hands a FieldMapper from the upstream provider to the module's provideFieldMapper and returns
 * the IFieldMapper it gives back, after a non-null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.mapper.FieldMapper;
import com.cyvaren.mobile.sdk.mapping.IFieldMapper;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FieldMapperFactory implements Provider {
  private final ExtractionModule module;

  private final Provider mapperProvider;

  public FieldMapperFactory(ExtractionModule module, Provider mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  public IFieldMapper provideInstance() {
    // No caching happens in this class; two get() calls invoke the provider and the module twice
    // each.
    return proxyProvideFieldMapper(module, (FieldMapper) mapperProvider.get());
  }

  /**
   * Static factory equivalent to the constructor; it stores both arguments without checking them
   * for null.
   */
  public static FieldMapperFactory create(ExtractionModule module, Provider mapperProvider) {
    return new FieldMapperFactory(module, mapperProvider);
  }

  /** Proxies {@link ExtractionModule#provideFieldMapper(FieldMapper)}. */
  public static IFieldMapper proxyProvideFieldMapper(ExtractionModule instance, FieldMapper mapper) {
    return (IFieldMapper) Preconditions.checkNotNull(instance.provideFieldMapper(mapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
