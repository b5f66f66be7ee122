/*
 * Combines a FrameId and FrameOptions into an ExtractionItem through the module's two-argument
 * buildItem. Each get() reads the id and options providers again and stores no result. createFrame
 * is the static form for callers with both values in hand, and createFrameFactory just forwards to
 * the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FrameId;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.FrameOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FrameProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider idProvider;

  private final Provider optionsProvider;

  public FrameProviderFactory(ExtractionModule module, Provider idProvider,
                              Provider optionsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.optionsProvider = optionsProvider;
  }

  public static ExtractionItem createFrame(ExtractionModule instance,
                                   FrameId frameId,
                                   FrameOptions frameOptions) {
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(frameId, frameOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideFrame() {
    // The id is read before the options, left to right; a null build result raises
    // NullPointerException through checkNotNull.
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((FrameId) idProvider.get(), (FrameOptions) optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FrameProviderFactory createFrameFactory(ExtractionModule module,
                                                        Provider idProvider,
                                                        Provider frameProvider) {
    // The parameter frameProvider becomes optionsProvider, so it must yield FrameOptions.
    return new FrameProviderFactory(module, idProvider, frameProvider);
  }

  @Override
  public Object get() {
    return provideFrame();
  }
}
