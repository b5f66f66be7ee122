package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

public final class BundleCacheProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 cacheProvider;

  /**
   * Both fields are stored unchecked. A null module surfaces as a NullPointerException in the
   * proxy, not here.
   */
  public BundleCacheProviderFactory(ExtractionModule module, c9.a_2 cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  public IBundleCacheProvider provideInstance() {
    // The provider must supply the concrete BundleCacheProvider, which the module returns as
    // IBundleCacheProvider.
    return proxyProvideBundleCache(module, (BundleCacheProvider) cacheProvider.get());
  }

  public static BundleCacheProviderFactory create(
      ExtractionModule module, c9.a_2 cacheProvider) {
    return new BundleCacheProviderFactory(module, cacheProvider);
  }

  /** Proxies {@link ExtractionModule#provideBundleCache(BundleCacheProvider)}. */
  public static IBundleCacheProvider proxyProvideBundleCache(
      ExtractionModule instance, BundleCacheProvider provider) {
    return (IBundleCacheProvider) t7.b_2.b(
        instance.provideBundleCache(provider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
