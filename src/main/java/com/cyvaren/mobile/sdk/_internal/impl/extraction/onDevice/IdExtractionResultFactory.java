/*
 * Supplies an IdExtractionResult from ExtractionModule.provideIdExtractionResult, fed with an
 * IdExtractionResultBinding and an IdExtractionResult read from two providers. The constructor and
 * create only store references. Reading the providers, calling the module and checking for null
 * all happen on each get or getIdExtractionResult call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdExtractionResultFactory
    implements
        Provider {

  private final ExtractionModule module;

  private final Provider param1Provider;

  /**
   * Source of the second argument, an IdExtractionResult that the module receives alongside the
   * binding.
   */
  private final Provider param2Provider;

  public IdExtractionResultFactory(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  /**
   * Static form, usable without a factory instance. The module's value goes through Preconditions.checkNotNull with
   * the null message and is then cast.
   */
  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult
      provideIdExtractionResult(
          ExtractionModule instance,
          com.cyvaren.mobile.sdk.bindings.IdExtractionResultBinding param1,
          com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult param2) {
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult) Preconditions.checkNotNull(
        instance.provideIdExtractionResult(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both providers are read again on each call, first param1Provider and then param2Provider, and
   * a null module result surfaces here as NullPointerException.
   */
  public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult getIdExtractionResult() {
    return provideIdExtractionResult(
        module,
        (com.cyvaren.mobile.sdk.bindings.IdExtractionResultBinding) param1Provider.get(),
        (com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult) param2Provider.get());
  }

  public static IdExtractionResultFactory create(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    return new IdExtractionResultFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getIdExtractionResult();
  }
}
