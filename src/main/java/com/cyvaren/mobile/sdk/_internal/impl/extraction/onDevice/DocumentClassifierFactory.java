/*
 * Produces an IDocumentClassifier: get() runs provideInstance(), which takes a DocumentClassifier
 * from the upstream provider, passes it to the module's provideDocumentClassifier and returns the
 * non-null result. create() and the constructor build the same object, so either may be used to
 * wire it.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IDocumentClassifier;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DocumentClassifierFactory implements Provider {
  private final ExtractionModule module;

  private final Provider classifierProvider;

  public DocumentClassifierFactory(ExtractionModule module, Provider classifierProvider) {
    this.module = module;
    this.classifierProvider = classifierProvider;
  }

  public IDocumentClassifier provideInstance() {
    return proxyProvideDocumentClassifier(module, (DocumentClassifier) classifierProvider.get());
  }

  public static DocumentClassifierFactory create(
      ExtractionModule module, Provider classifierProvider) {
    return new DocumentClassifierFactory(module, classifierProvider);
  }

  /** Proxies {@link ExtractionModule#provideDocumentClassifier(DocumentClassifier)}. */
  public static IDocumentClassifier proxyProvideDocumentClassifier(
      ExtractionModule instance, DocumentClassifier classifier) {
    // Preconditions.checkNotNull returns its argument unchanged when it is non-null and otherwise
    // throws NullPointerException with the message below.
    return (IDocumentClassifier) Preconditions.checkNotNull(
        instance.provideDocumentClassifier(classifier),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
