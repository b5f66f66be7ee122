/*
 * Yields an ExtractionResult built by ExtractionModule.provideExtractionResult from a
 * DefaultExtractionResult read through the single provider. Each get call reads the provider again
 * and repeats the module call, so whether results are shared depends on the provider and the
 * module, not on this class.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionResultFactory
    implements
        Provider {

  private final ExtractionModule module;

  private final Provider provider;

  public ExtractionResultFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.ExtractionResult
      provideExtractionResult(ExtractionModule instance,
          com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionResult extractionResultBuilder) {
    // A null from the module never reaches the caller: checkNotNull throws NullPointerException
    // instead.
    return (com.cyvaren.mobile.sdk._internal.extraction.ExtractionResult) Preconditions.checkNotNull(
        instance.provideExtractionResult(extractionResultBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.ExtractionResult getExtractionResult() {
    return provideExtractionResult(module,
        (com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionResult) provider.get());
  }

  public static ExtractionResultFactory create(
      ExtractionModule module,
      Provider provider) {
    return new ExtractionResultFactory(module, provider);
  }

  @Override
  public Object get() {
    return getExtractionResult();
  }
}
