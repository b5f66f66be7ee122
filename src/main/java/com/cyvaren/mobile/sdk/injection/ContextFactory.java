/*
 * Exposes the Context held by ProviderModule, reading it through getContext on each request, and
 * throws NullPointerException if it is null. It needs no other Provider, only the module itself.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider {
  private final ProviderModule module;
  
  public ContextFactory(ProviderModule module) {
    this.module = module;
  }
  
  public Context provideContext() {
    Context result = module.getContext();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ContextFactory create(ProviderModule module) {
    return new ContextFactory(module);
  }
  
  /**
   * Static form for callers that hold only the module. It reads getContext in the same way.
   */
  public static Context provideContext(ProviderModule module) {
    Context result = module.getContext();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideContext();
  }
}
