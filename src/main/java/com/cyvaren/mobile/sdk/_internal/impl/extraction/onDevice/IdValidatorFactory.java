/*
 * Supplies an IdValidator by reading an IdValidatorBinding and an IdValidator from two providers
 * and passing both to ExtractionModule.provideIdValidator. get delegates to getIdValidator, which
 * delegates to the static provideIdValidator, so each get makes exactly one module call and one
 * null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdValidatorFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Must yield an IdValidatorBinding; getIdValidator casts its value and throws ClassCastException
   * otherwise.
   */
  private final Provider param1Provider;

  private final Provider param2Provider;

  public IdValidatorFactory(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdValidator
      provideIdValidator(ExtractionModule instance,
          com.cyvaren.mobile.sdk.bindings.IdValidatorBinding param1,
          com.cyvaren.mobile.sdk._internal.extraction.id.IdValidator param2) {
    // The module's value goes through Preconditions.checkNotNull with the null message, then is cast to IdValidator.
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdValidator) Preconditions.checkNotNull(
        instance.provideIdValidator(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments are evaluated left to right, so param1Provider is read before param2Provider, each
   * once per call.
   */
  public com.cyvaren.mobile.sdk._internal.extraction.id.IdValidator getIdValidator() {
    return provideIdValidator(
        module,
        (com.cyvaren.mobile.sdk.bindings.IdValidatorBinding) param1Provider.get(),
        (com.cyvaren.mobile.sdk._internal.extraction.id.IdValidator) param2Provider.get());
  }

  public static IdValidatorFactory create(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    return new IdValidatorFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getIdValidator();
  }
}
