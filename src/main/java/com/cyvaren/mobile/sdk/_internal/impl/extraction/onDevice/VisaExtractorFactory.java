/*
 * Makes a visa Extractor from an Identifier and a VisaOperation supplied by two providers, through
 * ExtractionModule.createVisaExtractor, and refuses to return null. The static
 * provideVisaExtractor runs the same module call on values passed in directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.VisaOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VisaExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Identifier> idProvider;

  private final Provider<VisaOperation> configProvider;

  public VisaExtractorFactory(ExtractionModule module, Provider<Identifier> idProvider, Provider<VisaOperation> configProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.configProvider = configProvider;
  }

  /**
   * Both inputs are fetched again on each call, Identifier first. If the module returns null, a
   * NullPointerException with the message shown is thrown instead.
   */
  public Extractor getVisaExtractor() {
    return Preconditions.checkNotNull(
        module.createVisaExtractor(idProvider.get(), configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor provideVisaExtractor(ExtractionModule module, Identifier id, VisaOperation config) {
    return Preconditions.checkNotNull(
        module.createVisaExtractor(id, config), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VisaExtractorFactory create(ExtractionModule module, Provider<Identifier> idProvider, Provider<VisaOperation> configProvider) {
    return new VisaExtractorFactory(module, idProvider, configProvider);
  }

  /**
   * The Object return type comes from implementing the raw Provider type, so callers cast to
   * Extractor.
   */
  @Override
  public Object get() {
    return getVisaExtractor();
  }
}
