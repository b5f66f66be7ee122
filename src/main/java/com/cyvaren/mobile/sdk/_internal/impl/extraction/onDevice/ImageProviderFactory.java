/*
 * Builds an ExtractionItem from a DocumentId and ImageOptions through the module's two-argument
 * buildItem. Each get() pulls both values from their providers again and caches nothing. The
 * static createImage does the same build for callers holding both values, and createImageFactory
 * merely calls the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentId;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.ImageOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ImageProviderFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Must yield a DocumentId; it is read before imageProvider on each call.
   */
  private final Provider idProvider;

  /**
   * Must yield ImageOptions, or the cast in provideImage throws ClassCastException.
   */
  private final Provider imageProvider;

  public ImageProviderFactory(ExtractionModule module, Provider idProvider,
                              Provider imageProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.imageProvider = imageProvider;
  }

  public static ExtractionItem createImage(ExtractionModule instance,
                                   DocumentId documentId,
                                   ImageOptions imageOptions) {
    // A null from buildItem makes checkNotNull throw NullPointerException with this message.
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(documentId, imageOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideImage() {
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((DocumentId) idProvider.get(), (ImageOptions) imageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageProviderFactory createImageFactory(ExtractionModule module,
                                                        Provider idProvider,
                                                        Provider imageProvider) {
    return new ImageProviderFactory(module, idProvider, imageProvider);
  }

  @Override
  public Object get() {
    return provideImage();
  }
}
