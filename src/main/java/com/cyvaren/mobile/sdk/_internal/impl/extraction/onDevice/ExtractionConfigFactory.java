/*
 * Produces a FieldSupportChecker, whatever the ExtractionConfig in the method names suggests. It
 * reads a FieldSupportCheckerBinding and a FieldSupportChecker from two providers and passes them
 * to ExtractionModule.provideFieldSupportChecker. get delegates to getExtractionConfig, which
 * delegates to the static provideExtractionConfig, so all three routes end in the same module call
 * and null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractionConfigFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Must yield a FieldSupportCheckerBinding; otherwise the cast in getExtractionConfig throws
   * ClassCastException.
   */
  private final Provider param1Provider;

  private final Provider param2Provider;

  public ExtractionConfigFactory(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  public static com.cyvaren.mobile.sdk.engine.FieldSupportChecker provideExtractionConfig(
      ExtractionModule instance,
      com.cyvaren.mobile.sdk.bindings.FieldSupportCheckerBinding param1,
      com.cyvaren.mobile.sdk.engine.FieldSupportChecker param2) {
    // The module's value goes through Preconditions.checkNotNull with the null message before it is cast and
    // returned.
    return (com.cyvaren.mobile.sdk.engine.FieldSupportChecker) Preconditions.checkNotNull(
        instance.provideFieldSupportChecker(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call reads both providers again, param1Provider first, so any caching is left to the
   * providers themselves.
   */
  public com.cyvaren.mobile.sdk.engine.FieldSupportChecker getExtractionConfig() {
    return provideExtractionConfig(
        module,
        (com.cyvaren.mobile.sdk.bindings.FieldSupportCheckerBinding) param1Provider.get(),
        (com.cyvaren.mobile.sdk.engine.FieldSupportChecker) param2Provider.get());
  }

  public static ExtractionConfigFactory create(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    return new ExtractionConfigFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getExtractionConfig();
  }
}
