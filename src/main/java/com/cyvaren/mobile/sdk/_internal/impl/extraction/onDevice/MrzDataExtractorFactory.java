/*
 * Builds an Extractor for MrzDataOperation input: an Identifier and an MrzDataOperation come from
 * two providers and go to ExtractionModule.createMrzDataExtractor, whose result must be non-null.
 * The static provideMrzDataExtractor serves callers that resolved both values themselves.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.MrzDataOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MrzDataExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Identifier> idProvider;

  private final Provider<MrzDataOperation> configProvider;

  public MrzDataExtractorFactory(ExtractionModule module, Provider<Identifier> idProvider, Provider<MrzDataOperation> configProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.configProvider = configProvider;
  }

  /**
   * Nothing is stored between calls. Every call fetches both inputs and asks the module again, and
   * a null result becomes a NullPointerException.
   */
  public Extractor getMrzDataExtractor() {
    return Preconditions.checkNotNull(
        module.createMrzDataExtractor(idProvider.get(), configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor provideMrzDataExtractor(ExtractionModule module, Identifier id, MrzDataOperation config) {
    return Preconditions.checkNotNull(
        module.createMrzDataExtractor(id, config), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MrzDataExtractorFactory create(ExtractionModule module, Provider<Identifier> idProvider, Provider<MrzDataOperation> configProvider) {
    return new MrzDataExtractorFactory(module, idProvider, configProvider);
  }

  /**
   * Returned as Object because the class implements the raw Provider type.
   */
  @Override
  public Object get() {
    return getMrzDataExtractor();
  }
}
