package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IExtractionService;

public final class ExtractionServiceFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 serviceProvider;

  public ExtractionServiceFactory(ExtractionModule module, c9.a_2 serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public IExtractionService provideInstance() {
    // The concrete ExtractionService is fetched and handed to the module, which decides what
    // IExtractionService is returned.
    return proxyProvideExtractionService(module, (ExtractionService) serviceProvider.get());
  }

  /**
   * Equivalent to the constructor. No argument is checked, so null inputs fail later in
   * provideInstance.
   */
  public static ExtractionServiceFactory create(
      ExtractionModule module, c9.a_2 serviceProvider) {
    return new ExtractionServiceFactory(module, serviceProvider);
  }

  /** Proxies {@link ExtractionModule#provideExtractionService(ExtractionService)}. */
  public static IExtractionService proxyProvideExtractionService(
      ExtractionModule instance, ExtractionService service) {
    return (IExtractionService) t7.b_2.b(
        instance.provideExtractionService(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
