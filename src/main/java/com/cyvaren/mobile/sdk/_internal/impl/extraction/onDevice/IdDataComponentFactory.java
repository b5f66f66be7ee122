/*
 * Assembles an IExtractionComponent from an IIdDataExtractor and an IdDataPipeline, each drawn
 * from its own upstream provider, by passing them to the module's provideIdDataComponent. Unlike
 * the service-based component factories in this package, the first input here is an extractor. The
 * module's result is null-checked, and nothing is cached, so each get() rebuilds through the
 * module.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdDataExtractor;
import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.IdDataPipeline;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdDataComponentFactory implements Provider {
  private final ExtractionModule module;

  private final Provider extractorProvider;

  private final Provider pipelineProvider;

  public IdDataComponentFactory(
      ExtractionModule module,
      Provider extractorProvider,
      Provider pipelineProvider) {
    this.module = module;
    this.extractorProvider = extractorProvider;
    this.pipelineProvider = pipelineProvider;
  }

  public IExtractionComponent provideInstance() {
    // The extractor is fetched before the pipeline because arguments are evaluated left to right;
    // a failure in either provider propagates out of get() unchanged.
    return proxyProvideIdDataComponent(
        module,
        (IIdDataExtractor) extractorProvider.get(),
        (IdDataPipeline) pipelineProvider.get());
  }

  public static IdDataComponentFactory create(
      ExtractionModule module,
      Provider extractorProvider,
      Provider pipelineProvider) {
    return new IdDataComponentFactory(module, extractorProvider, pipelineProvider);
  }

  /**
   * Proxies {@link ExtractionModule#provideIdDataComponent(IIdDataExtractor, IdDataPipeline)}.
   */
  public static IExtractionComponent proxyProvideIdDataComponent(
      ExtractionModule instance,
      IIdDataExtractor extractor,
      IdDataPipeline pipeline) {
    return (IExtractionComponent) Preconditions.checkNotNull(
        instance.provideIdDataComponent(extractor, pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
