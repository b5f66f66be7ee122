package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Builds an IdExtractionResult through the module on every get() call. Nothing is cached here, so
 * both providers are read again each time.
 */
public final class IdExtractionResultFactory
    implements
        c9.a_2 {

  private final ExtractionModule module;

  private final c9.a_2 param1Provider;

  private final c9.a_2 param2Provider;

  public IdExtractionResultFactory(
      ExtractionModule module,
      c9.a_2 param1Provider,
      c9.a_2 param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  /**
   * Static form, usable without a factory instance. The module's value goes through t7.b_2.b with
   * the null message and is then cast.
   */
  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult
      provideIdExtractionResult(
          ExtractionModule instance,
          com.cyvaren.mobile.sdk.bindings.IdExtractionResultBinding param1,
          com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult param2) {
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult) t7.b_2.b(
        instance.provideIdExtractionResult(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult getIdExtractionResult() {
    // Arguments are evaluated left to right, so param1Provider is read before param2Provider. A
    // value of the wrong type throws ClassCastException here, not at construction.
    return provideIdExtractionResult(
        module,
        (com.cyvaren.mobile.sdk.bindings.IdExtractionResultBinding) param1Provider.get(),
        (com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionResult) param2Provider.get());
  }

  public static IdExtractionResultFactory create(
      ExtractionModule module,
      c9.a_2 param1Provider,
      c9.a_2 param2Provider) {
    return new IdExtractionResultFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getIdExtractionResult();
  }
}
