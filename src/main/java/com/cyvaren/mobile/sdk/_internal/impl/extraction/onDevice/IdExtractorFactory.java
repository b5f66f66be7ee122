/*
 * Supplies an IIdExtractor by passing an IdExtractorBinding and an IIdExtractor, read from two
 * providers, to ExtractionModule.provideIdExtractor, and rejects a null result. get,
 * getIdExtractor and the static provideIdExtractor form one chain.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdExtractorFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Must yield an IdExtractorBinding; any other type makes getIdExtractor throw
   * ClassCastException.
   */
  private final Provider param1Provider;

  private final Provider param2Provider;

  public IdExtractorFactory(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  public static IIdExtractor provideIdExtractor(
      ExtractionModule instance,
      com.cyvaren.mobile.sdk.bindings.IdExtractorBinding param1,
      IIdExtractor param2) {
    return (IIdExtractor) Preconditions.checkNotNull(
        instance.provideIdExtractor(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The providers are read in argument order on each call, so two calls may hand out different
   * extractors if the providers do.
   */
  public IIdExtractor getIdExtractor() {
    return provideIdExtractor(
        module,
        (com.cyvaren.mobile.sdk.bindings.IdExtractorBinding) param1Provider.get(),
        (IIdExtractor) param2Provider.get());
  }

  public static IdExtractorFactory create(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    return new IdExtractorFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getIdExtractor();
  }
}
