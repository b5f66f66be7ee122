package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Yields an IdScanner from an IdAuthenticator through the module. The provider is read again on
 * each get().
 */
public final class IdScannerFactory
    implements
        c9.a_2 {

  private final ExtractionModule module;

  private final c9.a_2 provider;

  public IdScannerFactory(
      ExtractionModule module,
      c9.a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdScanner
      provideIdScanner(ExtractionModule instance,
          IdAuthenticator idAuthenticator) {
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdScanner) t7.b_2.b(
        instance.provideIdScanner(idAuthenticator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.id.IdScanner getIdScanner() {
    // A provider value that is not an IdAuthenticator throws ClassCastException at this cast.
    return provideIdScanner(module, (IdAuthenticator) provider.get());
  }

  public static IdScannerFactory create(
      ExtractionModule module,
      c9.a_2 provider) {
    return new IdScannerFactory(module, provider);
  }

  @Override
  public Object get() {
    return getIdScanner();
  }
}
