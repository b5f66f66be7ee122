package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentId;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.ImageOptions;

/**
 * Builds an ExtractionItem from a DocumentId and ImageOptions. Both providers are read on every
 * get(), and nothing is kept between calls.
 */
public final class ImageProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 idProvider;

  private final c9.a_2 imageProvider;

  public ImageProviderFactory(ExtractionModule module, c9.a_2 idProvider,
                              c9.a_2 imageProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.imageProvider = imageProvider;
  }

  /**
   * Takes the id and options directly, skipping both providers.
   */
  public static ExtractionItem createImage(ExtractionModule instance,
                                   DocumentId documentId,
                                   ImageOptions imageOptions) {
    return (ExtractionItem) t7.b_2.b(
        instance.buildItem(documentId, imageOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * idProvider is read before imageProvider. A value of any other type makes its cast throw
   * ClassCastException.
   */
  public ExtractionItem provideImage() {
    return (ExtractionItem) t7.b_2.b(
        module.buildItem((DocumentId) idProvider.get(), (ImageOptions) imageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageProviderFactory createImageFactory(ExtractionModule module,
                                                        c9.a_2 idProvider,
                                                        c9.a_2 imageProvider) {
    return new ImageProviderFactory(module, idProvider, imageProvider);
  }

  @Override
  public Object get() {
    return provideImage();
  }
}
