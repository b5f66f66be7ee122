/*
 * Supplies the ExtractionListener by reading a DefaultExtractionListener from its provider and
 * passing it to ExtractionModule.provideExtractionListener. get, getExtractionListener and the
 * static provideExtractionListener form one chain. The last step turns a null module result into a
 * NullPointerException carrying the message shown.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionListenerFactory
    implements
        Provider {

  private final ExtractionModule module;

  private final Provider provider;

  public ExtractionListenerFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Static, so a caller holding the module and a listener can skip the provider; the same null
   * check still applies.
   */
  public static com.cyvaren.mobile.sdk._internal.extraction.ExtractionListener
      provideExtractionListener(ExtractionModule instance,
          com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionListener extractionEventsHolder) {
    return (com.cyvaren.mobile.sdk._internal.extraction.ExtractionListener) Preconditions.checkNotNull(
        instance.provideExtractionListener(extractionEventsHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.ExtractionListener getExtractionListener() {
    return provideExtractionListener(module,
        (com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionListener) provider.get());
  }

  public static ExtractionListenerFactory create(
      ExtractionModule module,
      Provider provider) {
    return new ExtractionListenerFactory(module, provider);
  }

  @Override
  public Object get() {
    return getExtractionListener();
  }
}
