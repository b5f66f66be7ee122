/*
 * Exposes two routes to an image processor through the same upstream provider. get() and
 * provideInstance() cast its value to this package's ImageProcessor and return the module's
 * IImageProcessor, while getImageProcessor() casts it to EngineSpecificImageProcessor and returns
 * the engine ImageProcessor from the other provideImageProcessor overload. Which module overload
 * runs is chosen at compile time by the argument's static type, and both routes reject a null
 * module result with NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IImageProcessor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ImageProcessorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider processorProvider;

  public ImageProcessorFactory(ExtractionModule module, Provider processorProvider) {
    this.module = module;
    this.processorProvider = processorProvider;
  }

  public IImageProcessor provideInstance() {
    // Succeeds only when the provider's value is this package's ImageProcessor; a value of another
    // type fails the cast with ClassCastException.
    return proxyProvideImageProcessor(module, (ImageProcessor) processorProvider.get());
  }

  public static ImageProcessorFactory create(
      ExtractionModule module, Provider processorProvider) {
    return new ImageProcessorFactory(module, processorProvider);
  }

  /** Proxies {@link ExtractionModule#provideImageProcessor(ImageProcessor)}. */
  public static IImageProcessor proxyProvideImageProcessor(
      ExtractionModule instance, ImageProcessor processor) {
    return (IImageProcessor) Preconditions.checkNotNull(
        instance.provideImageProcessor(processor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes an EngineSpecificImageProcessor through the module to get the engine's ImageProcessor.
   */
  public static com.cyvaren.mobile.sdk.engine.ImageProcessor
      provideImageProcessor(ExtractionModule instance,
          com.cyvaren.mobile.sdk.imaging.EngineSpecificImageProcessor engineSpecificImageProcessor) {
    // The result is cast to the engine ImageProcessor, not IImageProcessor, so it is not the
    // object that get() returns.
    return (com.cyvaren.mobile.sdk.engine.ImageProcessor) Preconditions.checkNotNull(
        instance.provideImageProcessor(engineSpecificImageProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Reads the provider as an EngineSpecificImageProcessor on every call. */
  public com.cyvaren.mobile.sdk.engine.ImageProcessor getImageProcessor() {
    return provideImageProcessor(module,
        (com.cyvaren.mobile.sdk.imaging.EngineSpecificImageProcessor) processorProvider.get());
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
