/*
 * Combines a ValidatorId and ValidatorOptions into an ExtractionItem through the module's
 * two-argument buildItem. Every get() reads both providers again and keeps nothing, and the static
 * createValidator runs the same build for callers holding both values.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ValidatorId;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.options.ValidatorOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ValidatorProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider idProvider;

  /**
   * Despite its name this must yield ValidatorOptions; otherwise the cast in provideValidator
   * throws ClassCastException.
   */
  private final Provider validatorProvider;

  public ValidatorProviderFactory(ExtractionModule module, Provider idProvider,
                                  Provider validatorProvider) {
    this.module = module;
    this.idProvider = idProvider;
    this.validatorProvider = validatorProvider;
  }

  public static ExtractionItem createValidator(ExtractionModule instance,
                                       ValidatorId validatorId,
                                       ValidatorOptions validatorOptions) {
    return (ExtractionItem) Preconditions.checkNotNull(
        instance.buildItem(validatorId, validatorOptions),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public ExtractionItem provideValidator() {
    // The id is read before the options, left to right; a null from buildItem makes checkNotNull
    // throw NullPointerException.
    return (ExtractionItem) Preconditions.checkNotNull(
        module.buildItem((ValidatorId) idProvider.get(), (ValidatorOptions) validatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ValidatorProviderFactory createValidatorFactory(ExtractionModule module,
                                                                Provider idProvider,
                                                                Provider validatorProvider) {
    // Parameter order matters: the second argument is the id source and the third is the options
    // source.
    return new ValidatorProviderFactory(module, idProvider, validatorProvider);
  }

  @Override
  public Object get() {
    return provideValidator();
  }
}
