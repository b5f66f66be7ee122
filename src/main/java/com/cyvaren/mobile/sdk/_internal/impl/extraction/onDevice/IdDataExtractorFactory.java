/*
 * Wraps the module's provideIdDataExtractor as a provider: each get() takes an IdDataExtractor
 * from upstream, runs it through the module and returns the non-null IIdDataExtractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdDataExtractor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdDataExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider extractorProvider;

  public IdDataExtractorFactory(ExtractionModule module, Provider extractorProvider) {
    this.module = module;
    this.extractorProvider = extractorProvider;
  }

  public IIdDataExtractor provideInstance() {
    // A null from upstream passes the cast and reaches the module; only a null coming back from
    // the module triggers the NullPointerException.
    return proxyProvideIdDataExtractor(module, (IdDataExtractor) extractorProvider.get());
  }

  public static IdDataExtractorFactory create(
      ExtractionModule module, Provider extractorProvider) {
    // Same as calling the constructor directly.
    return new IdDataExtractorFactory(module, extractorProvider);
  }

  /** Proxies {@link ExtractionModule#provideIdDataExtractor(IdDataExtractor)}. */
  public static IIdDataExtractor proxyProvideIdDataExtractor(
      ExtractionModule instance, IdDataExtractor extractor) {
    return (IIdDataExtractor) Preconditions.checkNotNull(
        instance.provideIdDataExtractor(extractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
