package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Passes the EngineSpecificImageProcessor from the provider through the module to get an
 * ImageProcessor, reading the provider on every get().
 */
public final class ImageProcessorFactory
    implements
        c9.a_2 {

  private final ExtractionModule module;

  private final c9.a_2 provider;

  public ImageProcessorFactory(
      ExtractionModule module,
      c9.a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk.engine.ImageProcessor
      provideImageProcessor(ExtractionModule instance,
          com.cyvaren.mobile.sdk.imaging.EngineSpecificImageProcessor engineSpecificImageProcessor) {
    return (com.cyvaren.mobile.sdk.engine.ImageProcessor) t7.b_2.b(
        instance.provideImageProcessor(engineSpecificImageProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk.engine.ImageProcessor getImageProcessor() {
    // A provider value of another type throws ClassCastException here, not at construction.
    return provideImageProcessor(module,
        (com.cyvaren.mobile.sdk.imaging.EngineSpecificImageProcessor) provider.get());
  }

  public static ImageProcessorFactory create(
      ExtractionModule module,
      c9.a_2 provider) {
    return new ImageProcessorFactory(module, provider);
  }

  @Override
  public Object get() {
    return getImageProcessor();
  }
}
