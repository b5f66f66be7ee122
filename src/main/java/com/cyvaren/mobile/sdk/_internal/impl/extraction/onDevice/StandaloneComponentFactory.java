package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.StandalonePipeline;

/**
 * This is the only component factory here with one dependency. The module builds the component
 * from the pipeline alone.
 */
public final class StandaloneComponentFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 pipelineProvider;

  public StandaloneComponentFactory(ExtractionModule module, c9.a_2 pipelineProvider) {
    this.module = module;
    this.pipelineProvider = pipelineProvider;
  }

  public IExtractionComponent provideInstance() {
    // A null from the provider survives the cast and reaches provideStandaloneComponent unchanged.
    return proxyProvideStandaloneComponent(module, (StandalonePipeline) pipelineProvider.get());
  }

  public static StandaloneComponentFactory create(ExtractionModule module, c9.a_2 pipelineProvider) {
    return new StandaloneComponentFactory(module, pipelineProvider);
  }

  /** Proxies {@link ExtractionModule#provideStandaloneComponent(StandalonePipeline)}. */
  public static IExtractionComponent proxyProvideStandaloneComponent(
      ExtractionModule instance, StandalonePipeline pipeline) {
    return (IExtractionComponent) t7.b_2.b(instance.provideStandaloneComponent(pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
