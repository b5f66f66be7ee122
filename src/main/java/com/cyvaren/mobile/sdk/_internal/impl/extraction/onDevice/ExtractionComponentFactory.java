/*
 * Supplies an IExtractionComponent made by the module's provideComponent from an
 * IExtractionService and a plain ExtractionPipeline, both fetched from upstream providers on each
 * get(). The result is checked for null before it is returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IExtractionService;
import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.ExtractionPipeline;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionComponentFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Upstream source of the service; it is read once per provideInstance() call.
   */
  private final Provider serviceProvider;

  private final Provider pipelineProvider;

  public ExtractionComponentFactory(
      ExtractionModule module,
      Provider serviceProvider,
      Provider pipelineProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.pipelineProvider = pipelineProvider;
  }

  public IExtractionComponent provideInstance() {
    // Each raw value is cast to its expected type at this point, so a provider wired with the
    // wrong type fails here with ClassCastException; the service is fetched before the pipeline.
    return proxyProvideComponent(
        module,
        (IExtractionService) serviceProvider.get(),
        (ExtractionPipeline) pipelineProvider.get());
  }

  public static ExtractionComponentFactory create(
      ExtractionModule module,
      Provider serviceProvider,
      Provider pipelineProvider) {
    return new ExtractionComponentFactory(module, serviceProvider, pipelineProvider);
  }

  /** Proxies {@link ExtractionModule#provideComponent(IExtractionService, ExtractionPipeline)}. */
  public static IExtractionComponent proxyProvideComponent(
      ExtractionModule instance, IExtractionService service, ExtractionPipeline pipeline) {
    return (IExtractionComponent) Preconditions.checkNotNull(
        instance.provideComponent(service, pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
