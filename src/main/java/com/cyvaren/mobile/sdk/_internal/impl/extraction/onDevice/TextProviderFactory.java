/*
 * Builds an ExtractionItem from TextOptions through the module's single-argument buildItem,
 * reading optionsProvider again on every get() and storing no result. createText is the static
 * form for callers that already hold the options.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.TextOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TextProviderFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Must yield TextOptions, or the cast in provideText throws ClassCastException.
   */
  private final Provider optionsProvider;

  public TextProviderFactory(ExtractionModule module, Provider optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  public static ExtractionItem createText(ExtractionModule instance,
                                   TextOptions options) {
    // checkNotNull converts a null result from buildItem into NullPointerException with this
    // message.
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(options),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideText() {
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((TextOptions) optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TextProviderFactory createTextFactory(ExtractionModule module,
                                                      Provider optionsProvider) {
    return new TextProviderFactory(module, optionsProvider);
  }

  @Override
  public Object get() {
    return provideText();
  }
}
