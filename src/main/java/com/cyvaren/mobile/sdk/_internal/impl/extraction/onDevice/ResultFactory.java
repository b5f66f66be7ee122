/*
 * Turns a ResultOperation from its provider into an Extractor through
 * ExtractionModule.createResult, and rejects a null result with NullPointerException. The static
 * provideResult does the same for an operation the caller already has.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.operations.ResultOperation;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<ResultOperation> inputProvider;

  public ResultFactory(ExtractionModule module, Provider<ResultOperation> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Reads the provider and calls the module on every call, with no caching in this class.
   */
  public Extractor getResult() {
    return Preconditions.checkNotNull(
        module.createResult(inputProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor provideResult(ExtractionModule module, ResultOperation input) {
    return Preconditions.checkNotNull(
        module.createResult(input), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResultFactory create(ExtractionModule module, Provider<ResultOperation> inputProvider) {
    return new ResultFactory(module, inputProvider);
  }

  /**
   * Exposes getResult through the raw Provider interface, so the value is typed as Object.
   */
  @Override
  public Object get() {
    return getResult();
  }
}
