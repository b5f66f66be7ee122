/*
 * Supplies a LocalProjectProvider built from an Android Context by
 * ExtractionModule.createLocalProjectProvider, and throws NullPointerException if the module
 * returns null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalProjectProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<Context> contextProvider;

  public LocalProjectProviderFactory(ExtractionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Declares the concrete return type on get itself, so unlike the other factories here there is
   * no separate typed getter and no Object-typed result.
   */
  @Override
  public LocalProjectProvider get() {
    return Preconditions.checkNotNull(
        module.createLocalProjectProvider(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form for a caller that already holds the Context.
   */
  public static LocalProjectProvider provideLocalProjectProvider(ExtractionModule module, Context context) {
    return Preconditions.checkNotNull(
        module.createLocalProjectProvider(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalProjectProviderFactory create(ExtractionModule module, Provider<Context> contextProvider) {
    return new LocalProjectProviderFactory(module, contextProvider);
  }
}
