/*
 * Builds an IExtractionComponent from a single StandalonePipeline, with no service or extractor
 * input, by passing the pipeline from the upstream provider to the module's
 * provideStandaloneComponent and rejecting a null result with NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.StandalonePipeline;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class StandaloneComponentFactory implements Provider {
  private final ExtractionModule module;

  private final Provider pipelineProvider;

  public StandaloneComponentFactory(ExtractionModule module, Provider pipelineProvider) {
    this.module = module;
    this.pipelineProvider = pipelineProvider;
  }

  public IExtractionComponent provideInstance() {
    // Each get() requests a value from the pipeline provider again and calls the module again;
    // this class keeps no component between calls.
    return proxyProvideStandaloneComponent(module, (StandalonePipeline) pipelineProvider.get());
  }

  public static StandaloneComponentFactory create(ExtractionModule module, Provider pipelineProvider) {
    return new StandaloneComponentFactory(module, pipelineProvider);
  }

  /** Proxies {@link ExtractionModule#provideStandaloneComponent(StandalonePipeline)}. */
  public static IExtractionComponent proxyProvideStandaloneComponent(
      ExtractionModule instance, StandalonePipeline pipeline) {
    return (IExtractionComponent) Preconditions.checkNotNull(instance.provideStandaloneComponent(pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
