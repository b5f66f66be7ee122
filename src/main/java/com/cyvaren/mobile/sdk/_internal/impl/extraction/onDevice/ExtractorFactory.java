/*
 * Assembles a general Extractor from an IdExtractionEngine and an ExtractionConfig, each drawn
 * from its own provider, through ExtractionModule.createExtractor. The static provideExtractor
 * does the same for values already resolved, and create simply calls the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionEngine;
import com.cyvaren.mobile.sdk.config.extraction.ExtractionConfig;
import com.cyvaren.mobile.sdk.extractor.Extractor;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExtractorFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Supplies the IdExtractionEngine passed first to the module.
   */
  private final Provider<IdExtractionEngine> idProvider;

  private final Provider<ExtractionConfig> configProvider;

  public ExtractorFactory(ExtractionModule module, Provider<IdExtractionEngine> idProvider, Provider<ExtractionConfig> configProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.configProvider = configProvider;
  }

  /**
   * Both providers are asked again on each call, and the module result passes through
   * checkNotNull, so a null extractor surfaces as a NullPointerException here rather than later.
   */
  public Extractor getExtractor() {
    return Preconditions.checkNotNull(
        module.createExtractor(idProvider.get(), configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Extractor provideExtractor(ExtractionModule module, IdExtractionEngine id, ExtractionConfig config) {
    return Preconditions.checkNotNull(
        module.createExtractor(id, config), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExtractorFactory create(ExtractionModule module, Provider<IdExtractionEngine> idProvider, Provider<ExtractionConfig> configProvider) {
    return new ExtractorFactory(module, idProvider, configProvider);
  }

  @Override
  public Object get() {
    return getExtractor();
  }
}
