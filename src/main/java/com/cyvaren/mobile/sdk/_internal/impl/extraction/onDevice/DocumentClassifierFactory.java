package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IDocumentClassifier;

public final class DocumentClassifierFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 classifierProvider;

  public DocumentClassifierFactory(ExtractionModule module, c9.a_2 classifierProvider) {
    this.module = module;
    this.classifierProvider = classifierProvider;
  }

  public IDocumentClassifier provideInstance() {
    // Each call fetches a DocumentClassifier afresh and lets the module pick the
    // IDocumentClassifier returned. Nothing is held between calls.
    return proxyProvideDocumentClassifier(module, (DocumentClassifier) classifierProvider.get());
  }

  public static DocumentClassifierFactory create(
      ExtractionModule module, c9.a_2 classifierProvider) {
    return new DocumentClassifierFactory(module, classifierProvider);
  }

  /** Proxies {@link ExtractionModule#provideDocumentClassifier(DocumentClassifier)}. */
  public static IDocumentClassifier proxyProvideDocumentClassifier(
      ExtractionModule instance, DocumentClassifier classifier) {
    // Static, so a caller already holding a classifier can go straight to the module.
    return (IDocumentClassifier) t7.b_2.b(
        instance.provideDocumentClassifier(classifier),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
