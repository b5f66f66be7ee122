/*
 * Produces an IdDocumentProcessor, whatever the options wording in the method names says. It reads
 * an IdDocumentProcessorBinding and an IdDocumentProcessor from two providers and passes both to
 * ExtractionModule.provideIdDocumentProcessor. get calls getIdExtractionOptions, which calls the
 * static provideIdExtractionOptions, so every route ends in the same module call and null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdExtractionOptionsFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Must supply an IdDocumentProcessorBinding; anything else fails the cast with
   * ClassCastException on get.
   */
  private final Provider param1Provider;

  private final Provider param2Provider;

  public IdExtractionOptionsFactory(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor
      provideIdExtractionOptions(
          ExtractionModule instance,
          com.cyvaren.mobile.sdk.bindings.IdDocumentProcessorBinding param1,
          com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor param2) {
    // Delegates to the module's provideIdDocumentProcessor, and passes the value through Preconditions.checkNotNull
    // with the null message.
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor) Preconditions.checkNotNull(
        instance.provideIdDocumentProcessor(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Reads param1Provider and then param2Provider on each call, in argument order, and keeps no
   * copy of the result.
   */
  public com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor getIdExtractionOptions() {
    return provideIdExtractionOptions(
        module,
        (com.cyvaren.mobile.sdk.bindings.IdDocumentProcessorBinding) param1Provider.get(),
        (com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor) param2Provider.get());
  }

  public static IdExtractionOptionsFactory create(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    return new IdExtractionOptionsFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getIdExtractionOptions();
  }
}
