/*
 * Yields a Validator built by ExtractionModule.createValidator from a ValidatorInput read off a
 * provider, and throws NullPointerException when the module returns null. Unlike most factories
 * here, the result is a Validator rather than an Extractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.input.ValidatorInput;
import com.cyvaren.mobile.sdk.processing.Validator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ValidatorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<ValidatorInput> inputProvider;

  public ValidatorFactory(ExtractionModule module, Provider<ValidatorInput> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Calls the provider and the module on every request; repeated calls are not cached here.
   */
  public Validator getValidator() {
    return Preconditions.checkNotNull(
        module.createValidator(inputProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static variant for a ValidatorInput the caller already has, under the same null rule.
   */
  public static Validator provideValidator(ExtractionModule module, ValidatorInput input) {
    return Preconditions.checkNotNull(
        module.createValidator(input), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ValidatorFactory create(ExtractionModule module, Provider<ValidatorInput> inputProvider) {
    return new ValidatorFactory(module, inputProvider);
  }

  @Override
  public Object get() {
    return getValidator();
  }
}
