package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IExtractionService;
import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.ExtendedExtractionPipeline;

/**
 * Follows ExtractionComponentFactory, but the pipeline must be an ExtendedExtractionPipeline and
 * the module's extended method builds the component.
 */
public final class ExtendedExtractionComponentFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 serviceProvider;

  private final c9.a_2 pipelineProvider;

  public ExtendedExtractionComponentFactory(
      ExtractionModule module,
      c9.a_2 serviceProvider,
      c9.a_2 pipelineProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.pipelineProvider = pipelineProvider;
  }

  /**
   * Each call asks the service provider first, then the pipeline provider. A value of another type
   * fails its cast with ClassCastException before the module runs.
   */
  public IExtractionComponent provideInstance() {
    return proxyProvideExtendedComponent(
        module,
        (IExtractionService) serviceProvider.get(),
        (ExtendedExtractionPipeline) pipelineProvider.get());
  }

  public static ExtendedExtractionComponentFactory create(
      ExtractionModule module,
      c9.a_2 serviceProvider,
      c9.a_2 pipelineProvider) {
    return new ExtendedExtractionComponentFactory(module, serviceProvider, pipelineProvider);
  }

  /**
   * Proxies {@link ExtractionModule#provideExtendedComponent(IExtractionService,
   * ExtendedExtractionPipeline)}.
   */
  public static IExtractionComponent proxyProvideExtendedComponent(
      ExtractionModule instance, IExtractionService service, ExtendedExtractionPipeline pipeline) {
    return (IExtractionComponent) t7.b_2.b(
        instance.provideExtendedComponent(service, pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
