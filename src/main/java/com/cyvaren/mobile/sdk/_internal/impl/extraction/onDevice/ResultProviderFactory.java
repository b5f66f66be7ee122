/*
 * Builds an ExtractionItem from a DocumentId and ResultOptions through the module's two-argument
 * buildItem, reading both providers again on each get() and caching nothing. Two static methods
 * share the name createResult and differ only in parameters: the one taking Providers returns a
 * new factory, and the one taking a DocumentId and options builds the item at once.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentId;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.ResultOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ResultProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider idProvider;

  private final Provider optionsProvider;


  public ResultProviderFactory(ExtractionModule module,
                               Provider idProvider,
                               Provider optionsProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.optionsProvider = optionsProvider;
  }

  /**
   * This overload returns a factory, not an item; passing values instead of Providers selects the
   * other createResult.
   */
  public static ResultProviderFactory createResult(ExtractionModule instance,
                                                   Provider idProvider,
                                                   Provider optionsProvider) {
    return new ResultProviderFactory(instance, idProvider, optionsProvider);
  }

  public ExtractionItem provideResult() {
    // The id is read before the options; a null build result throws NullPointerException through
    // checkNotNull.
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((DocumentId) idProvider.get(), (ResultOptions) optionsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExtractionItem createResult(ExtractionModule instance,
                                            DocumentId documentId,
                                            ResultOptions options) {
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(documentId, options),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideResult();
  }
}
