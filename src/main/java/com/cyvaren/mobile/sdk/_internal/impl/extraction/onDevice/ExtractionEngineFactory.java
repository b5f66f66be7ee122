/*
 * Turns a DefaultExtractionEngine from the injected provider into the ExtractionEngine that
 * ExtractionModule.provideExtractionEngine returns. create and the constructor only store the
 * module and provider. The work happens on get, which goes through getExtractionEngine to the
 * static provideExtractionEngine and its non-null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionEngineFactory
    implements
        Provider {

  private final ExtractionModule module;

  private final Provider provider;

  public ExtractionEngineFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngine
      provideExtractionEngine(ExtractionModule instance,
          com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionEngine idExtractor) {
    return (com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngine) Preconditions.checkNotNull(
        instance.provideExtractionEngine(idExtractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The provider's value is cast to DefaultExtractionEngine before the module sees it, so a wrong
   * binding fails here.
   */
  public com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngine getExtractionEngine() {
    return provideExtractionEngine(module,
        (com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionEngine) provider.get());
  }

  public static ExtractionEngineFactory create(
      ExtractionModule module,
      Provider provider) {
    return new ExtractionEngineFactory(module, provider);
  }

  @Override
  public Object get() {
    return getExtractionEngine();
  }
}
