package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.MrzSource;

/**
 * Builds an ExtractionItem from the MrzSource that contextProvider yields. The source is read anew
 * on each get().
 */
public final class MrzProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 contextProvider;

  public MrzProviderFactory(ExtractionModule module, c9.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Takes the MrzSource directly instead of reading a provider.
   */
  public static ExtractionItem createMrz(ExtractionModule instance,
                                 MrzSource mrzOptions) {
    return (ExtractionItem) t7.b_2.b(
        instance.buildItem(mrzOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * contextProvider must yield an MrzSource, or the cast throws ClassCastException.
   */
  public ExtractionItem provideMrz() {
    return (ExtractionItem) t7.b_2.b(
        module.buildItem((MrzSource) contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MrzProviderFactory createMrzFactory(ExtractionModule module,
                                                    c9.a_2 contextProvider) {
    return new MrzProviderFactory(module, contextProvider);
  }

  @Override
  public Object get() {
    return provideMrz();
  }
}
