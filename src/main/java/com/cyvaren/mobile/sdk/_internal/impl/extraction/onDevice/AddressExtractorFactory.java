/*
 * Builds an address Extractor by taking an Identifier and an AddressOperation from two providers
 * and handing them to ExtractionModule.createAddressExtractor. The static provideAddressExtractor
 * runs the same module call on values the caller already holds.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.AddressOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressExtractorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Identifier> idProvider;

  private final Provider<AddressOperation> configProvider;

  public AddressExtractorFactory(ExtractionModule module, Provider<Identifier> idProvider, Provider<AddressOperation> configProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call reads both providers again, in argument order, and asks the module again. If the
   * module returns null, checkNotNull throws a NullPointerException carrying the message.
   */
  public Extractor getAddressExtractor() {
    return Preconditions.checkNotNull(
        module.createAddressExtractor(idProvider.get(), configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor provideAddressExtractor(ExtractionModule module, Identifier id, AddressOperation config) {
    return Preconditions.checkNotNull(
        module.createAddressExtractor(id, config), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddressExtractorFactory create(ExtractionModule module, Provider<Identifier> idProvider, Provider<AddressOperation> configProvider) {
    return new AddressExtractorFactory(module, idProvider, configProvider);
  }

  /**
   * Because the class implements the raw Provider type, the Extractor comes back typed as Object
   * and callers must cast it.
   */
  @Override
  public Object get() {
    return getAddressExtractor();
  }
}
