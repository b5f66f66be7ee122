/*
 * Supplies an AssetManager by passing a Context to SystemServices.getAssetManager and rejecting a
 * null result. The instance path takes the Context from contextProvider on each request. The
 * static path takes the module and Context directly, and both paths end in the same check.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.content.res.AssetManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AssetManagerFactory implements Provider {
  private final SystemServices module;
  
  /**
   * A Context is requested on every provideAssetManager call, so whether the same Context comes
   * back each time depends on how this provider is bound.
   */
  private final Provider<Context> contextProvider;
  
  public AssetManagerFactory(SystemServices module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  public AssetManager provideAssetManager() {
    AssetManager result = module.getAssetManager(contextProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static AssetManagerFactory create(SystemServices module,
      Provider<Context> contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }
  
  public static AssetManager provideAssetManager(SystemServices module, Context context) {
    AssetManager result = module.getAssetManager(context);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideAssetManager();
  }
}
