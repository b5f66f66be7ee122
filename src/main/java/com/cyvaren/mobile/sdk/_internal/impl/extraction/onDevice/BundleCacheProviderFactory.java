/*
 * Supplies an IBundleCacheProvider on request: get() delegates to provideInstance(), which pulls a
 * BundleCacheProvider from the upstream provider and hands it to the module's provideBundleCache.
 * The static proxy adds a non-null check, so a null from the module surfaces as a
 * NullPointerException carrying the fixed message instead of a null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BundleCacheProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider cacheProvider;

  public BundleCacheProviderFactory(ExtractionModule module, Provider cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  public IBundleCacheProvider provideInstance() {
    // The raw provider's value is cast at call time, so a provider bound to the wrong type fails
    // here with ClassCastException, not at construction; a null passes the cast unchanged and
    // reaches the module.
    return proxyProvideBundleCache(module, (BundleCacheProvider) cacheProvider.get());
  }

  public static BundleCacheProviderFactory create(
      ExtractionModule module, Provider cacheProvider) {
    return new BundleCacheProviderFactory(module, cacheProvider);
  }

  /** Proxies {@link ExtractionModule#provideBundleCache(BundleCacheProvider)}. */
  public static IBundleCacheProvider proxyProvideBundleCache(
      ExtractionModule instance, BundleCacheProvider provider) {
    return (IBundleCacheProvider) Preconditions.checkNotNull(
        instance.provideBundleCache(provider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
