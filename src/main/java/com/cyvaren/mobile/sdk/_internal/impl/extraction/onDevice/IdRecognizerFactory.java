package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

public final class IdRecognizerFactory
    implements
        c9.a_2 {

  private final ExtractionModule module;

  private final c9.a_2 provider;

  public IdRecognizerFactory(
      ExtractionModule module,
      c9.a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Takes Object and casts it to ExtractionModule.IdRecognizerSource, so a wrongly typed provider
   * value fails inside this method.
   */
  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdRecognizer
      provideIdRecognizer(ExtractionModule instance, Object imageAnalyzer) {
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdRecognizer) t7.b_2.b(
        instance.provideIdRecognizer((ExtractionModule.IdRecognizerSource) imageAnalyzer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.id.IdRecognizer getIdRecognizer() {
    // The provider is read on every call, and no recognizer is cached.
    return provideIdRecognizer(module, provider.get());
  }

  public static IdRecognizerFactory create(
      ExtractionModule module,
      c9.a_2 provider) {
    return new IdRecognizerFactory(module, provider);
  }

  @Override
  public Object get() {
    return getIdRecognizer();
  }
}
