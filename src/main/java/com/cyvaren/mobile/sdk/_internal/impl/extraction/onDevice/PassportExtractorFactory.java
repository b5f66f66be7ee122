/*
 * Creates a passport Extractor from an Identifier and a PassportOperation, each obtained from a
 * provider, through ExtractionModule.createPassportExtractor. Both the instance getter and the
 * static providePassportExtractor enforce that the module does not return null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.PassportOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PassportExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Identifier> idProvider;

  private final Provider<PassportOperation> configProvider;

  public PassportExtractorFactory(ExtractionModule module, Provider<Identifier> idProvider, Provider<PassportOperation> configProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.configProvider = configProvider;
  }

  /**
   * On every call the Identifier provider is read first and the operation provider second. A null
   * from the module ends in a NullPointerException with the message given.
   */
  public Extractor getPassportExtractor() {
    return Preconditions.checkNotNull(
        module.createPassportExtractor(idProvider.get(), configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor providePassportExtractor(ExtractionModule module, Identifier id, PassportOperation config) {
    return Preconditions.checkNotNull(
        module.createPassportExtractor(id, config), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PassportExtractorFactory create(ExtractionModule module, Provider<Identifier> idProvider, Provider<PassportOperation> configProvider) {
    return new PassportExtractorFactory(module, idProvider, configProvider);
  }

  /**
   * Delegates to the typed getter; because the class implements the raw Provider type, the result
   * is an Object.
   */
  @Override
  public Object get() {
    return getPassportExtractor();
  }
}
