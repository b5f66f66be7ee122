/*
 * Wraps ExtractionModule.createQualityCheck so that a QualityCheckOperation read from a provider
 * becomes an Extractor, and fails with NullPointerException if the module returns null. It needs
 * no Identifier, only the single operation input.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.QualityCheckOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QualityCheckFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<QualityCheckOperation> inputProvider;

  public QualityCheckFactory(ExtractionModule module, Provider<QualityCheckOperation> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Each call reads the provider and calls the module once more; nothing is kept between calls.
   */
  public Extractor getQualityCheck() {
    return Preconditions.checkNotNull(
        module.createQualityCheck(inputProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * For callers that already hold the operation; the null rule is the same.
   */
  public static Extractor provideQualityCheck(ExtractionModule module, QualityCheckOperation input) {
    return Preconditions.checkNotNull(
        module.createQualityCheck(input), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static QualityCheckFactory create(ExtractionModule module, Provider<QualityCheckOperation> inputProvider) {
    return new QualityCheckFactory(module, inputProvider);
  }

  @Override
  public Object get() {
    return getQualityCheck();
  }
}
