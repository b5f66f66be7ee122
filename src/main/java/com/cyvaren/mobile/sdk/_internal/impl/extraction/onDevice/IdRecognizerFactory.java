/*
 * Supplies an IdRecognizer from ExtractionModule.provideIdRecognizer, fed with whatever the
 * provider returns. Unlike the other factories here, this one passes the provider value on as
 * Object and casts it only inside the static provideIdRecognizer.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdRecognizerFactory
    implements
        Provider {

  private final ExtractionModule module;

  private final Provider provider;

  public IdRecognizerFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdRecognizer
      provideIdRecognizer(ExtractionModule instance, Object imageAnalyzer) {
    // The cast to ExtractionModule.IdRecognizerSource happens here, so a static caller passing
    // another type gets ClassCastException before the module is reached.
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdRecognizer) Preconditions.checkNotNull(
        instance.provideIdRecognizer((ExtractionModule.IdRecognizerSource) imageAnalyzer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.id.IdRecognizer getIdRecognizer() {
    return provideIdRecognizer(module, provider.get());
  }

  public static IdRecognizerFactory create(
      ExtractionModule module,
      Provider provider) {
    return new IdRecognizerFactory(module, provider);
  }

  @Override
  public Object get() {
    return getIdRecognizer();
  }
}
