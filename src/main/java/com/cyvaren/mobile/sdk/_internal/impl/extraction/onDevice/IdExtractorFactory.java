package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

/**
 * Yields an IIdExtractor from the module. Each get() reads both providers again, and nothing is
 * cached here.
 */
public final class IdExtractorFactory
    implements
        c9.a_2 {

  private final ExtractionModule module;

  private final c9.a_2 param1Provider;

  private final c9.a_2 param2Provider;

  public IdExtractorFactory(
      ExtractionModule module,
      c9.a_2 param1Provider,
      c9.a_2 param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  public static IIdExtractor provideIdExtractor(
      ExtractionModule instance,
      com.cyvaren.mobile.sdk.bindings.IdExtractorBinding param1,
      IIdExtractor param2) {
    return (IIdExtractor) t7.b_2.b(
        instance.provideIdExtractor(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public IIdExtractor getIdExtractor() {
    // The binding provider is read first, then the IIdExtractor provider. Either cast throws
    // ClassCastException if the value has another type.
    return provideIdExtractor(
        module,
        (com.cyvaren.mobile.sdk.bindings.IdExtractorBinding) param1Provider.get(),
        (IIdExtractor) param2Provider.get());
  }

  public static IdExtractorFactory create(
      ExtractionModule module,
      c9.a_2 param1Provider,
      c9.a_2 param2Provider) {
    return new IdExtractorFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getIdExtractor();
  }
}
