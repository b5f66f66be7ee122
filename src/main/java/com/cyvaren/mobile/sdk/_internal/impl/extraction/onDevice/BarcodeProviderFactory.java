/*
 * Turns a BarcodeId and BarcodeOptions into an ExtractionItem through the module's two-argument
 * buildItem. Each get() reads both upstream providers again and keeps no result, so any reuse of
 * values is up to those providers. The static createBarcode runs the same null-checked build for
 * callers that already hold both arguments, and createBarcodeFactory only wraps the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.BarcodeId;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.BarcodeOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BarcodeProviderFactory implements Provider {
  private final ExtractionModule module;

  /**
   * Raw Provider, so get() returns Object; it must yield a BarcodeId or the cast in provideBarcode
   * throws ClassCastException.
   */
  private final Provider idProvider;

  private final Provider optionsProvider;

  public BarcodeProviderFactory(ExtractionModule module, Provider idProvider,
                                Provider optionsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.optionsProvider = optionsProvider;
  }

  public static ExtractionItem createBarcode(ExtractionModule instance,
                                     BarcodeId barcodeId,
                                     BarcodeOptions barcodeOptions) {
    // A null from buildItem makes checkNotNull throw NullPointerException with this message, so no
    // null item leaves this factory.
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(barcodeId, barcodeOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideBarcode() {
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((BarcodeId) idProvider.get(), (BarcodeOptions) optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BarcodeProviderFactory createBarcodeFactory(ExtractionModule module,
                                                            Provider idProvider,
                                                            Provider optionsProvider) {
    return new BarcodeProviderFactory(module, idProvider, optionsProvider);
  }

  @Override
  public Object get() {
    return provideBarcode();
  }
}
