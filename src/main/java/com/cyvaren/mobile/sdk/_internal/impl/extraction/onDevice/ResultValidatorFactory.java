/*
 * Supplies an IResultValidator: the upstream provider's value is handed to the static proxy as an
 * Object, cast there to ResultValidator, passed to the module's provideResultValidator, and the
 * module's result is null-checked.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IResultValidator;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ResultValidatorFactory implements Provider {
  private final ExtractionModule module;

  private final Provider validatorProvider;

  public ResultValidatorFactory(ExtractionModule module, Provider validatorProvider) {
    this.module = module;
    this.validatorProvider = validatorProvider;
  }

  public IResultValidator provideInstance() {
    return proxyProvideResultValidator(module, validatorProvider.get());
  }

  public static ResultValidatorFactory create(
      ExtractionModule module, Provider validatorProvider) {
    return new ResultValidatorFactory(module, validatorProvider);
  }

  /** Proxies {@link ExtractionModule#provideResultValidator(ResultValidator)}. */
  public static IResultValidator proxyProvideResultValidator(
      ExtractionModule instance, Object validator) {
    // Because the cast happens inside the proxy, any caller of this static method may pass an
    // Object; a value that is not a ResultValidator throws ClassCastException here.
    return (IResultValidator) Preconditions.checkNotNull(
        instance.provideResultValidator((ResultValidator) validator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
