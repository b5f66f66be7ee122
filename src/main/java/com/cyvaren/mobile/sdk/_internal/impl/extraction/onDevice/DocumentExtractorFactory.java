/*
 * Creates a document Extractor from an Identifier and a DocumentOperation supplied by two
 * providers, through ExtractionModule.createDocumentExtractor, and never hands back null. The
 * static provideDocumentExtractor covers callers that pass the two values directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.DocumentOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DocumentExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Identifier> idProvider;

  /**
   * Supplies the DocumentOperation given as the second argument to the module.
   */
  private final Provider<DocumentOperation> dataProvider;

  public DocumentExtractorFactory(ExtractionModule module, Provider<Identifier> idProvider, Provider<DocumentOperation> dataProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.dataProvider = dataProvider;
  }

  /**
   * Reads both providers anew on each call. If the module returns null, checkNotNull throws
   * NullPointerException with the message shown.
   */
  public Extractor getDocumentExtractor() {
    return Preconditions.checkNotNull(
        module.createDocumentExtractor(idProvider.get(), dataProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor provideDocumentExtractor(ExtractionModule module, Identifier id, DocumentOperation data) {
    return Preconditions.checkNotNull(
        module.createDocumentExtractor(id, data), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DocumentExtractorFactory create(ExtractionModule module, Provider<Identifier> idProvider, Provider<DocumentOperation> dataProvider) {
    return new DocumentExtractorFactory(module, idProvider, dataProvider);
  }

  @Override
  public Object get() {
    return getDocumentExtractor();
  }
}
