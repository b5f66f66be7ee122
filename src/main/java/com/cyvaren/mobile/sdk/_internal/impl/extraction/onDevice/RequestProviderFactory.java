/*
 * Builds an ExtractionItem from a RequestSource through the module's buildItem, reading
 * contextProvider again on each get() and keeping no result. The static createRequest does the
 * same for a RequestSource already in hand; createFactory only calls the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.RequestSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RequestProviderFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Must yield a RequestSource, or the cast in provideRequest throws ClassCastException.
   */
  private final Provider contextProvider;

  public RequestProviderFactory(ExtractionModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ExtractionItem createRequest(
      ExtractionModule instance, RequestSource requestSource) {
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(requestSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideRequest() {
    // A null from buildItem is rejected with NullPointerException by checkNotNull.
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((RequestSource) contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestProviderFactory createFactory(
      ExtractionModule module, Provider contextProvider) {
    return new RequestProviderFactory(module, contextProvider);
  }

  @Override
  public Object get() {
    return provideRequest();
  }
}
