/*
 * Builds an ExtractionItem from an MrzSource through the module's single-argument buildItem. get()
 * reads contextProvider each time and keeps no result; the static createMrz does the same build
 * for a caller already holding the MrzSource.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.MrzSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MrzProviderFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Must yield an MrzSource; any other type makes the cast in provideMrz throw ClassCastException.
   */
  private final Provider contextProvider;

  public MrzProviderFactory(ExtractionModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ExtractionItem createMrz(ExtractionModule instance,
                                 MrzSource mrzOptions) {
    // checkNotNull turns a null build result into NullPointerException with this message.
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(mrzOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideMrz() {
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((MrzSource) contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MrzProviderFactory createMrzFactory(ExtractionModule module,
                                                    Provider contextProvider) {
    return new MrzProviderFactory(module, contextProvider);
  }

  @Override
  public Object get() {
    return provideMrz();
  }
}
