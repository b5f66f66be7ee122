/*
 * Produces a DocumentSpec by reading a DocumentSpecContainer from its one provider and passing it
 * to ExtractionModule.provideDocumentSpec. Both get and getDocumentSpec run this path on each
 * call, and a null from the module makes Preconditions.checkNotNull throw NullPointerException
 * with the shown message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DocumentSpecFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Supplies the DocumentSpecContainer; a value of any other type fails the cast in
   * getDocumentSpec with ClassCastException.
   */
  private final Provider provider;

  public DocumentSpecFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk.documents.DocumentSpec
      provideDocumentSpec(ExtractionModule instance,
          com.cyvaren.mobile.sdk.spec.DocumentSpecContainer documentSpecContainer) {
    return (com.cyvaren.mobile.sdk.documents.DocumentSpec) Preconditions.checkNotNull(
        instance.provideDocumentSpec(documentSpecContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk.documents.DocumentSpec getDocumentSpec() {
    return provideDocumentSpec(module,
        (com.cyvaren.mobile.sdk.spec.DocumentSpecContainer) provider.get());
  }

  public static DocumentSpecFactory create(
      ExtractionModule module,
      Provider provider) {
    return new DocumentSpecFactory(module, provider);
  }

  @Override
  public Object get() {
    return getDocumentSpec();
  }
}
