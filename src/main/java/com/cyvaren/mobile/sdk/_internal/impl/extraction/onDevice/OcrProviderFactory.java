package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.OcrOptions;

/**
 * Builds an ExtractionItem from the OcrOptions that optionsProvider yields. The options are
 * fetched again on each get().
 */
public final class OcrProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 optionsProvider;

  public OcrProviderFactory(ExtractionModule module, c9.a_2 optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  /**
   * Takes OcrOptions directly, without a provider.
   */
  public static ExtractionItem createOcr(ExtractionModule instance,
                                 OcrOptions options) {
    return (ExtractionItem) t7.b_2.b(
        instance.buildItem(options),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * optionsProvider must yield OcrOptions, or the cast throws ClassCastException.
   */
  public ExtractionItem provideOcr() {
    return (ExtractionItem) t7.b_2.b(
        module.buildItem((OcrOptions) optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OcrProviderFactory createOcrFactory(ExtractionModule module,
                                                    c9.a_2 optionsProvider) {
    return new OcrProviderFactory(module, optionsProvider);
  }

  @Override
  public Object get() {
    return provideOcr();
  }
}
