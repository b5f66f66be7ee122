package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/**
 * Passes the DefaultExtractionListener from the provider through the module to get an
 * ExtractionListener, reading the provider on every get().
 */
public final class ExtractionListenerFactory
    implements
        c9.a_2 {

  private final ExtractionModule module;

  private final c9.a_2 provider;

  public ExtractionListenerFactory(
      ExtractionModule module,
      c9.a_2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.ExtractionListener
      provideExtractionListener(ExtractionModule instance,
          com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionListener extractionEventsHolder) {
    return (com.cyvaren.mobile.sdk._internal.extraction.ExtractionListener) t7.b_2.b(
        instance.provideExtractionListener(extractionEventsHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.ExtractionListener getExtractionListener() {
    // A provider value that is not a DefaultExtractionListener throws ClassCastException here, not
    // when the factory is created.
    return provideExtractionListener(module,
        (com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionListener) provider.get());
  }

  public static ExtractionListenerFactory create(
      ExtractionModule module,
      c9.a_2 provider) {
    return new ExtractionListenerFactory(module, provider);
  }

  @Override
  public Object get() {
    return getExtractionListener();
  }
}
