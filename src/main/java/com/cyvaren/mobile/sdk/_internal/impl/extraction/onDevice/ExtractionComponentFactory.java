package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IExtractionService;
import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.ExtractionPipeline;

/**
 * Builds an IExtractionComponent from the module plus a service and a pipeline taken from the two
 * providers. It keeps no built value between calls.
 */
public final class ExtractionComponentFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 serviceProvider;

  private final c9.a_2 pipelineProvider;

  public ExtractionComponentFactory(
      ExtractionModule module,
      c9.a_2 serviceProvider,
      c9.a_2 pipelineProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.pipelineProvider = pipelineProvider;
  }

  /**
   * Java evaluates arguments left to right, so on every call the service provider is asked before
   * the pipeline provider.
   */
  public IExtractionComponent provideInstance() {
    return proxyProvideComponent(
        module,
        (IExtractionService) serviceProvider.get(),
        (ExtractionPipeline) pipelineProvider.get());
  }

  public static ExtractionComponentFactory create(
      ExtractionModule module,
      c9.a_2 serviceProvider,
      c9.a_2 pipelineProvider) {
    return new ExtractionComponentFactory(module, serviceProvider, pipelineProvider);
  }

  /** Proxies {@link ExtractionModule#provideComponent(IExtractionService, ExtractionPipeline)}. */
  public static IExtractionComponent proxyProvideComponent(
      ExtractionModule instance, IExtractionService service, ExtractionPipeline pipeline) {
    return (IExtractionComponent) t7.b_2.b(
        instance.provideComponent(service, pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
