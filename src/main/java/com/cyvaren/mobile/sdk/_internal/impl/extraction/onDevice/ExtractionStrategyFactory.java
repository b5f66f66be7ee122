/*
 * Supplies the ExtractionStrategy: the provider's value, cast to DefaultExtractionStrategy, is
 * handed to ExtractionModule.provideExtractionStrategy and the result is checked for null. get
 * routes through getExtractionStrategy, which calls the static provideExtractionStrategy, so all
 * three ways in share that check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionStrategyFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Holds the source of the DefaultExtractionStrategy; it is read on every get, never at
   * construction.
   */
  private final Provider provider;

  public ExtractionStrategyFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.ExtractionStrategy
      provideExtractionStrategy(ExtractionModule instance,
          com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionStrategy chosenExtractionStrategy) {
    return (com.cyvaren.mobile.sdk._internal.extraction.ExtractionStrategy) Preconditions.checkNotNull(
        instance.provideExtractionStrategy(chosenExtractionStrategy),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.ExtractionStrategy getExtractionStrategy() {
    return provideExtractionStrategy(module,
        (com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionStrategy) provider.get());
  }

  /**
   * Same as calling the constructor; neither one touches the provider.
   */
  public static ExtractionStrategyFactory create(
      ExtractionModule module,
      Provider provider) {
    return new ExtractionStrategyFactory(module, provider);
  }

  @Override
  public Object get() {
    return getExtractionStrategy();
  }
}
