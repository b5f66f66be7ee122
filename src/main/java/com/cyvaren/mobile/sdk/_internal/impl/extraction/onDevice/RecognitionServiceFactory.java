/*
 * Maps a RecognitionService from the upstream provider to an IRecognitionService through the
 * module's provideRecognitionService. get() simply forwards to provideInstance(), and the result
 * is never null because a null from the module throws instead.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IRecognitionService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RecognitionServiceFactory implements Provider {
  private final ExtractionModule module;

  private final Provider serviceProvider;

  public RecognitionServiceFactory(ExtractionModule module, Provider serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public IRecognitionService provideInstance() {
    // The raw provider is cast here on every call; a null value is passed on to the module
    // unchanged, and a value of another type throws ClassCastException.
    return proxyProvideRecognitionService(module, (RecognitionService) serviceProvider.get());
  }

  public static RecognitionServiceFactory create(
      ExtractionModule module, Provider serviceProvider) {
    return new RecognitionServiceFactory(module, serviceProvider);
  }

  /** Proxies {@link ExtractionModule#provideRecognitionService(RecognitionService)}. */
  public static IRecognitionService proxyProvideRecognitionService(
      ExtractionModule instance, RecognitionService service) {
    // The module result goes through Preconditions.checkNotNull with the non-@Nullable message, then is cast to
    // IRecognitionService.
    return (IRecognitionService) Preconditions.checkNotNull(
        instance.provideRecognitionService(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
