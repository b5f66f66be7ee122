/*
 * Provider that builds ImageProcessors through ExtractionModule. The instance path pulls its input
 * from inputProvider on each call, while the static provideImageProcessor takes the input
 * directly. Both check the result with Preconditions.checkNotNull, and nothing is cached, so every
 * get calls createImageProcessor again.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.input.ImageProcessorInput;
import com.cyvaren.mobile.sdk.processing.ImageProcessor;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wraps ExtractionModule.createImageProcessor. It implements the raw Provider type, so get()
 * returns Object and callers must cast to ImageProcessor.
 */
public final class InputImageProcessorFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Queried on every getImageProcessor call, so a changed input is picked up each time.
   */
  private final Provider<ImageProcessorInput> inputProvider;

  public InputImageProcessorFactory(ExtractionModule module, Provider<ImageProcessorInput> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Reads a fresh ImageProcessorInput per call and builds through the module each time. A null
   * processor throws NullPointerException and is never returned.
   */
  public ImageProcessor getImageProcessor() {
    return Preconditions.checkNotNull(
        module.createImageProcessor(inputProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageProcessor provideImageProcessor(ExtractionModule module, ImageProcessorInput input) {
    return Preconditions.checkNotNull(
        module.createImageProcessor(input), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory for wiring code; does the same as the constructor.
   */
  public static InputImageProcessorFactory create(ExtractionModule module, Provider<ImageProcessorInput> inputProvider) {
    return new InputImageProcessorFactory(module, inputProvider);
  }

  @Override
  public Object get() {
    return getImageProcessor();
  }
}
