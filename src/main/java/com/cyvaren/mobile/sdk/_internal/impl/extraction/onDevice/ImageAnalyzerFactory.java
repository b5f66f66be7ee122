/*
 * Supplies the ImageAnalyzer by reading an EngineSpecificImageAnalyzer from the provider and
 * passing it to ExtractionModule.provideImageAnalyzer. get reaches the static provideImageAnalyzer
 * through getImageAnalyzer, and the static method rejects a null module result with a
 * NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ImageAnalyzerFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Source of the EngineSpecificImageAnalyzer, read again on each get; the cast in
   * getImageAnalyzer throws ClassCastException for any other type.
   */
  private final Provider provider;

  public ImageAnalyzerFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk.engine.ImageAnalyzer
      provideImageAnalyzer(ExtractionModule instance,
          com.cyvaren.mobile.sdk.imaging.EngineSpecificImageAnalyzer engineSpecificImageAnalyzer) {
    return (com.cyvaren.mobile.sdk.engine.ImageAnalyzer) Preconditions.checkNotNull(
        instance.provideImageAnalyzer(engineSpecificImageAnalyzer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk.engine.ImageAnalyzer getImageAnalyzer() {
    return provideImageAnalyzer(module,
        (com.cyvaren.mobile.sdk.imaging.EngineSpecificImageAnalyzer) provider.get());
  }

  public static ImageAnalyzerFactory create(
      ExtractionModule module,
      Provider provider) {
    return new ImageAnalyzerFactory(module, provider);
  }

  @Override
  public Object get() {
    return getImageAnalyzer();
  }
}
