/*
 * Turns an ExtractionService from the upstream provider into an IExtractionService through the
 * module's provideExtractionService, and throws NullPointerException with the fixed message when
 * the module returns null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IExtractionService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionServiceFactory implements Provider {
  private final ExtractionModule module;

  private final Provider serviceProvider;

  public ExtractionServiceFactory(ExtractionModule module, Provider serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public IExtractionService provideInstance() {
    // The module sees whatever the provider returns, including null, since casting null succeeds;
    // only the module's return value is null-checked.
    return proxyProvideExtractionService(module, (ExtractionService) serviceProvider.get());
  }

  public static ExtractionServiceFactory create(
      ExtractionModule module, Provider serviceProvider) {
    return new ExtractionServiceFactory(module, serviceProvider);
  }

  /** Proxies {@link ExtractionModule#provideExtractionService(ExtractionService)}. */
  public static IExtractionService proxyProvideExtractionService(
      ExtractionModule instance, ExtractionService service) {
    return (IExtractionService) Preconditions.checkNotNull(
        instance.provideExtractionService(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
