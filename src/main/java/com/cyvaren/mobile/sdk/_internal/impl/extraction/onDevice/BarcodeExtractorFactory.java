/*
 * Turns an Identifier and a BarcodeOperation, each read from its own provider, into a barcode
 * Extractor through ExtractionModule.createBarcodeExtractor, and refuses a null result.
 * provideBarcodeExtractor is the variant for callers that already have both values.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.BarcodeOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BarcodeExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Identifier> idProvider;

  private final Provider<BarcodeOperation> configProvider;

  public BarcodeExtractorFactory(ExtractionModule module, Provider<Identifier> idProvider, Provider<BarcodeOperation> configProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.configProvider = configProvider;
  }

  /**
   * The Identifier provider is read before the operation provider, following Java's left-to-right
   * argument order. Nothing is cached here, so two calls mean two module calls.
   */
  public Extractor getBarcodeExtractor() {
    return Preconditions.checkNotNull(
        module.createBarcodeExtractor(idProvider.get(), configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Follows the same null rule as the instance getter: a null extractor from the module throws
   * NullPointerException instead of being returned.
   */
  public static Extractor provideBarcodeExtractor(ExtractionModule module, Identifier id, BarcodeOperation config) {
    return Preconditions.checkNotNull(
        module.createBarcodeExtractor(id, config), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BarcodeExtractorFactory create(ExtractionModule module, Provider<Identifier> idProvider, Provider<BarcodeOperation> configProvider) {
    return new BarcodeExtractorFactory(module, idProvider, configProvider);
  }

  @Override
  public Object get() {
    return getBarcodeExtractor();
  }
}
