/*
 * Builds an ExtractionItem from OcrOptions through the module's single-argument buildItem, reading
 * optionsProvider afresh on every get() and caching nothing. The static createOcr serves callers
 * that already hold the options, and createOcrFactory merely wraps the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.OcrOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OcrProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider optionsProvider;

  public OcrProviderFactory(ExtractionModule module, Provider optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  public static ExtractionItem createOcr(ExtractionModule instance,
                                 OcrOptions options) {
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(options),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideOcr() {
    // A non-OcrOptions value from the provider throws ClassCastException here; a null item from
    // buildItem throws NullPointerException through checkNotNull.
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((OcrOptions) optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OcrProviderFactory createOcrFactory(ExtractionModule module,
                                                    Provider optionsProvider) {
    return new OcrProviderFactory(module, optionsProvider);
  }

  @Override
  public Object get() {
    return provideOcr();
  }
}
