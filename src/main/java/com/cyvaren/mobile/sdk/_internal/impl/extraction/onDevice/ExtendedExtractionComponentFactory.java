/*
 * Builds an IExtractionComponent from two upstream values, an IExtractionService and an
 * ExtendedExtractionPipeline, by handing both to the module's provideExtendedComponent. The
 * service is requested before the pipeline on each call, and the module's result must be non-null
 * or a NullPointerException with the fixed message is thrown. No component is stored here; every
 * get() repeats the whole chain.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IExtractionService;
import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.ExtendedExtractionPipeline;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtendedExtractionComponentFactory implements Provider {
  private final ExtractionModule module;

  private final Provider serviceProvider;

  private final Provider pipelineProvider;

  public ExtendedExtractionComponentFactory(
      ExtractionModule module,
      Provider serviceProvider,
      Provider pipelineProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.pipelineProvider = pipelineProvider;
  }

  public IExtractionComponent provideInstance() {
    // Java evaluates the arguments left to right, so the service provider's get() runs first; if
    // it throws, the pipeline provider is never asked.
    return proxyProvideExtendedComponent(
        module,
        (IExtractionService) serviceProvider.get(),
        (ExtendedExtractionPipeline) pipelineProvider.get());
  }

  public static ExtendedExtractionComponentFactory create(
      ExtractionModule module,
      Provider serviceProvider,
      Provider pipelineProvider) {
    return new ExtendedExtractionComponentFactory(module, serviceProvider, pipelineProvider);
  }

  /**
   * Proxies {@link ExtractionModule#provideExtendedComponent(IExtractionService,
   * ExtendedExtractionPipeline)}.
   */
  public static IExtractionComponent proxyProvideExtendedComponent(
      ExtractionModule instance, IExtractionService service, ExtendedExtractionPipeline pipeline) {
    return (IExtractionComponent) Preconditions.checkNotNull(
        instance.provideExtendedComponent(service, pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
