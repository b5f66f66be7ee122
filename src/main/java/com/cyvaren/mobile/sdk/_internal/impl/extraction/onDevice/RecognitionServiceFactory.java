package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IRecognitionService;

public final class RecognitionServiceFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 serviceProvider;

  public RecognitionServiceFactory(ExtractionModule module, c9.a_2 serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public IRecognitionService provideInstance() {
    // The module narrows a RecognitionService from the provider to IRecognitionService. A new
    // get() happens on every call.
    return proxyProvideRecognitionService(module, (RecognitionService) serviceProvider.get());
  }

  public static RecognitionServiceFactory create(
      ExtractionModule module, c9.a_2 serviceProvider) {
    return new RecognitionServiceFactory(module, serviceProvider);
  }

  /** Proxies {@link ExtractionModule#provideRecognitionService(RecognitionService)}. */
  public static IRecognitionService proxyProvideRecognitionService(
      ExtractionModule instance, RecognitionService service) {
    // The module result goes through t7.b_2.b with the non-@Nullable message, then is cast to
    // IRecognitionService.
    return (IRecognitionService) t7.b_2.b(
        instance.provideRecognitionService(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
