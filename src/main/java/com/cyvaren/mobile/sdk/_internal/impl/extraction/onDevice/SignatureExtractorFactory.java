/*
 * Produces a signature Extractor by feeding an Identifier and a SignatureOperation, both read from
 * providers, into ExtractionModule.createSignatureExtractor. provideSignatureExtractor is the
 * static path for callers that already hold both inputs, and create just wraps the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.SignatureOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SignatureExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Identifier> idProvider;

  private final Provider<SignatureOperation> configProvider;

  public SignatureExtractorFactory(ExtractionModule module, Provider<Identifier> idProvider, Provider<SignatureOperation> configProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.configProvider = configProvider;
  }

  /**
   * Reads the Identifier provider, then the operation provider, then calls the module. A null
   * module result is stopped by checkNotNull, which throws NullPointerException with the given
   * message.
   */
  public Extractor getSignatureExtractor() {
    return Preconditions.checkNotNull(
        module.createSignatureExtractor(idProvider.get(), configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Applies the same non-null rule as the instance getter.
   */
  public static Extractor provideSignatureExtractor(ExtractionModule module, Identifier id, SignatureOperation config) {
    return Preconditions.checkNotNull(
        module.createSignatureExtractor(id, config), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SignatureExtractorFactory create(ExtractionModule module, Provider<Identifier> idProvider, Provider<SignatureOperation> configProvider) {
    return new SignatureExtractorFactory(module, idProvider, configProvider);
  }

  @Override
  public Object get() {
    return getSignatureExtractor();
  }
}
