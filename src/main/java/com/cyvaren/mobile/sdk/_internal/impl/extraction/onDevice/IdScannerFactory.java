/*
 * Supplies an IdScanner by reading an IdAuthenticator from the provider and passing it to
 * ExtractionModule.provideIdScanner. get goes through getIdScanner to the static provideIdScanner,
 * where a null module result becomes a NullPointerException with the shown message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdScannerFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Source of the IdAuthenticator; it is read on each get and its value is never stored.
   */
  private final Provider provider;

  public IdScannerFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdScanner
      provideIdScanner(ExtractionModule instance,
          IdAuthenticator idAuthenticator) {
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdScanner) Preconditions.checkNotNull(
        instance.provideIdScanner(idAuthenticator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.id.IdScanner getIdScanner() {
    return provideIdScanner(module, (IdAuthenticator) provider.get());
  }

  public static IdScannerFactory create(
      ExtractionModule module,
      Provider provider) {
    return new IdScannerFactory(module, provider);
  }

  @Override
  public Object get() {
    return getIdScanner();
  }
}
