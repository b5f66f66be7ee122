/*
 * Hands out a new IdDataExtractor on every request, built from a BaseProcessor, an ExtractionId
 * and an ExtractionKey taken from three providers. Unlike the module-backed factories, it calls a
 * constructor directly and does no null check on the result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionId;
import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionKey;
import com.cyvaren.mobile.sdk.base.BaseProcessor;

import javax.inject.Provider;

public final class ExtractionSessionFactory implements Provider {
  private final Provider<BaseProcessor> baseProvider;

  private final Provider<ExtractionId> idStoreProvider;

  private final Provider<ExtractionKey> keyProvider;

  public ExtractionSessionFactory(
      Provider<BaseProcessor> baseProvider, 
      Provider<ExtractionId> idStoreProvider, 
      Provider<ExtractionKey> keyProvider) {  
    this.baseProvider = baseProvider;
    this.idStoreProvider = idStoreProvider;
    this.keyProvider = keyProvider;
  }

  /**
   * The three providers are read in constructor-argument order each time, so every session gets
   * whatever instances those providers return at that moment.
   */
  public IdDataExtractor newSession() {
    return new IdDataExtractor(
        baseProvider.get(), 
        idStoreProvider.get(), 
        keyProvider.get());
  }

  public static ExtractionSessionFactory create(
      Provider<BaseProcessor> baseProvider, 
      Provider<ExtractionId> idStoreProvider, 
      Provider<ExtractionKey> keyProvider) {
    return new ExtractionSessionFactory(baseProvider, idStoreProvider, keyProvider);
  }

  @Override
  public Object get() {
    return newSession();
  }
}
