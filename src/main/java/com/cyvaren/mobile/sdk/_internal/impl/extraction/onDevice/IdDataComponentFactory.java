package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdDataExtractor;
import com.cyvaren.mobile.sdk.component.IExtractionComponent;
import com.cyvaren.mobile.sdk.pipeline.IdDataPipeline;

/**
 * Pairs an IIdDataExtractor with an IdDataPipeline. Nothing is checked for null at construction.
 */
public final class IdDataComponentFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 extractorProvider;

  private final c9.a_2 pipelineProvider;

  /**
   * A null provider passed here shows up only on the first provideInstance call, as a
   * NullPointerException.
   */
  public IdDataComponentFactory(
      ExtractionModule module,
      c9.a_2 extractorProvider,
      c9.a_2 pipelineProvider) {
    this.module = module;
    this.extractorProvider = extractorProvider;
    this.pipelineProvider = pipelineProvider;
  }

  /**
   * The extractor is fetched before the pipeline, and both are fetched again on each call.
   */
  public IExtractionComponent provideInstance() {
    return proxyProvideIdDataComponent(
        module,
        (IIdDataExtractor) extractorProvider.get(),
        (IdDataPipeline) pipelineProvider.get());
  }

  public static IdDataComponentFactory create(
      ExtractionModule module,
      c9.a_2 extractorProvider,
      c9.a_2 pipelineProvider) {
    return new IdDataComponentFactory(module, extractorProvider, pipelineProvider);
  }

  /**
   * Proxies {@link ExtractionModule#provideIdDataComponent(IIdDataExtractor, IdDataPipeline)}.
   */
  public static IExtractionComponent proxyProvideIdDataComponent(
      ExtractionModule instance,
      IIdDataExtractor extractor,
      IdDataPipeline pipeline) {
    return (IExtractionComponent) t7.b_2.b(
        instance.provideIdDataComponent(extractor, pipeline),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
