/*
 * Obtains an MrzExtractor from ExtractionModule.createMrzExtractor, which takes no arguments, so
 * the factory holds only the module and needs no other providers. A null result throws
 * NullPointerException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.android.abc.quickextractor.MrzExtractor;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MrzExtractorFactory implements Provider {
  private final ExtractionModule module;

  public MrzExtractorFactory(ExtractionModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request; any reuse of one MrzExtractor instance depends on the
   * module.
   */
  public MrzExtractor getMrzExtractor() {
    return Preconditions.checkNotNull(
        module.createMrzExtractor(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MrzExtractor provideMrzExtractor(ExtractionModule module) {
    return Preconditions.checkNotNull(
        module.createMrzExtractor(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MrzExtractorFactory create(ExtractionModule module) {
    return new MrzExtractorFactory(module);
  }

  @Override
  public Object get() {
    return getMrzExtractor();
  }
}
