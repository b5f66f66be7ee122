/*
 * Creates an IExtractionComponent for recognition from an IRecognitionService and a
 * RecognitionPipeline, both pulled from upstream providers and passed to the module's
 * provideRecognitionComponent. It has the same shape as the extraction component factories, but
 * its service provider must yield an IRecognitionService for the cast to succeed. Every get()
 * repeats the lookups and the module call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IRecognitionService;
import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.RecognitionPipeline;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RecognitionComponentFactory implements Provider {
  private final ExtractionModule module;

  private final Provider serviceProvider;

  private final Provider pipelineProvider;

  public RecognitionComponentFactory(
      ExtractionModule module,
      Provider serviceProvider,
      Provider pipelineProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.pipelineProvider = pipelineProvider;
  }

  public IExtractionComponent provideInstance() {
    // The service is obtained before the pipeline; an exception from the service provider means
    // the pipeline provider is not called.
    return proxyProvideRecognitionComponent(
        module,
        (IRecognitionService) serviceProvider.get(),
        (RecognitionPipeline) pipelineProvider.get());
  }

  public static RecognitionComponentFactory create(
      ExtractionModule module,
      Provider serviceProvider,
      Provider pipelineProvider) {
    return new RecognitionComponentFactory(module, serviceProvider, pipelineProvider);
  }

  /**
   * Proxies {@link ExtractionModule#provideRecognitionComponent(IRecognitionService,
   * RecognitionPipeline)}.
   */
  public static IExtractionComponent proxyProvideRecognitionComponent(
      ExtractionModule instance, IRecognitionService service, RecognitionPipeline pipeline) {
    // The module's result passes through Preconditions.checkNotNull with the non-@Nullable message before the cast.
    return (IExtractionComponent) Preconditions.checkNotNull(
        instance.provideRecognitionComponent(service, pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
