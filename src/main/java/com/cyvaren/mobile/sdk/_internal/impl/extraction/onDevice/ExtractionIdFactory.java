/*
 * Builds an ExtractionId by wrapping two untyped providers in Dagger Lazy handles and passing them
 * to ExtractionModule.createExtractionId, so neither provider is queried until its Lazy is read. A
 * null result throws NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionId;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExtractionIdFactory implements Provider {
  private final ExtractionModule module;

  private final Provider firstProvider;

  private final Provider secondProvider;

  public ExtractionIdFactory(ExtractionModule module, Provider firstProvider, Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  /**
   * DoubleCheck.lazy caches the first value obtained from each provider. New wrappers are made on
   * every call, so a cached value is shared only within one ExtractionId and not across calls.
   */
  public ExtractionId getExtractionId() {
    // Both dependencies are handed over lazily.
    return Preconditions.checkNotNull(
        module.createExtractionId(DoubleCheck.lazy(firstProvider), DoubleCheck.lazy(secondProvider)), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes Lazy values the caller built itself, so any caching is whatever those Lazy objects do.
   */
  public static ExtractionId provideExtractionId(ExtractionModule module, Lazy first, Lazy second) {
    return Preconditions.checkNotNull(
        module.createExtractionId(first, second), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExtractionIdFactory create(ExtractionModule module, Provider firstProvider, Provider secondProvider) {
    return new ExtractionIdFactory(module, firstProvider, secondProvider);
  }

  @Override
  public Object get() {
    return getExtractionId();
  }
}
