package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FrameId;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.FrameOptions;

/**
 * Builds an ExtractionItem from a FrameId and FrameOptions, both read from their providers on
 * every get().
 */
public final class FrameProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 idProvider;

  private final c9.a_2 optionsProvider;

  public FrameProviderFactory(ExtractionModule module, c9.a_2 idProvider,
                              c9.a_2 optionsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.optionsProvider = optionsProvider;
  }

  public static ExtractionItem createFrame(ExtractionModule instance,
                                   FrameId frameId,
                                   FrameOptions frameOptions) {
    return (ExtractionItem) t7.b_2.b(
        instance.buildItem(frameId, frameOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * idProvider is read first, then optionsProvider. They must yield FrameId and FrameOptions
   * respectively.
   */
  public ExtractionItem provideFrame() {
    return (ExtractionItem) t7.b_2.b(
        module.buildItem((FrameId) idProvider.get(), (FrameOptions) optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The third argument, named frameProvider here, is stored as optionsProvider and so must yield
   * FrameOptions.
   */
  public static FrameProviderFactory createFrameFactory(ExtractionModule module,
                                                        c9.a_2 idProvider,
                                                        c9.a_2 frameProvider) {
    return new FrameProviderFactory(module, idProvider, frameProvider);
  }

  @Override
  public Object get() {
    return provideFrame();
  }
}
