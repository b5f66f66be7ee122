package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Yields a DocumentSpec from a DocumentSpecContainer through the module. The provider is read
 * again on each get().
 */
public final class DocumentSpecFactory
    implements
        c9.a_2 {

  private final ExtractionModule module;

  private final c9.a_2 provider;

  public DocumentSpecFactory(
      ExtractionModule module,
      c9.a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk.documents.DocumentSpec
      provideDocumentSpec(ExtractionModule instance,
          com.cyvaren.mobile.sdk.spec.DocumentSpecContainer documentSpecContainer) {
    return (com.cyvaren.mobile.sdk.documents.DocumentSpec) t7.b_2.b(
        instance.provideDocumentSpec(documentSpecContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk.documents.DocumentSpec getDocumentSpec() {
    // Any provider value that is not a DocumentSpecContainer throws ClassCastException at this
    // cast.
    return provideDocumentSpec(module,
        (com.cyvaren.mobile.sdk.spec.DocumentSpecContainer) provider.get());
  }

  public static DocumentSpecFactory create(
      ExtractionModule module,
      c9.a_2 provider) {
    return new DocumentSpecFactory(module, provider);
  }

  @Override
  public Object get() {
    return getDocumentSpec();
  }
}
