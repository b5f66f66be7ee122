/*
 * Creates a face Extractor from a FaceSource and FaceOptions pulled from two providers, through
 * ExtractionModule.createFaceExtractor. Unlike the document-type factories, it takes no
 * Identifier; its inputs are the face source and the options alone.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.face.FaceOptions;
import com.cyvaren.mobile.sdk.face.FaceSource;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FaceExtractorFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Supplies the FaceSource passed first to the module.
   */
  private final Provider<FaceSource> primaryProvider;

  /**
   * Supplies the FaceOptions passed second to the module.
   */
  private final Provider<FaceOptions> secondaryProvider;

  public FaceExtractorFactory(
      ExtractionModule module, 
      Provider<FaceSource> primaryProvider, 
      Provider<FaceOptions> secondaryProvider) {
    this.module = module;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  /**
   * No result is cached: each call reads both providers and calls the module, and a null return is
   * turned into a NullPointerException.
   */
  public Extractor getFaceExtractor() {
    return Preconditions.checkNotNull(
        module.createFaceExtractor(primaryProvider.get(), secondaryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor provideFaceExtractor(ExtractionModule module, FaceSource primary, FaceOptions secondary) {
    return Preconditions.checkNotNull(
        module.createFaceExtractor(primary, secondary), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FaceExtractorFactory create(
      ExtractionModule module, 
      Provider<FaceSource> primaryProvider, 
      Provider<FaceOptions> secondaryProvider) {
    return new FaceExtractorFactory(module, primaryProvider, secondaryProvider);
  }

  @Override
  public Object get() {
    return getFaceExtractor();
  }
}
