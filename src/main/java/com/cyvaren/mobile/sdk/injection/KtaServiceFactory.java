/*
 * Yields a KtaService by passing a KtaServiceCaller to ProviderModule.provideKtaServiceCaller,
 * which returns the service type, and throws NullPointerException on a null result. The instance
 * path fetches the caller from provider per request, while the static path accepts one directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaService;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KtaServiceFactory implements Provider {
  private final ProviderModule module;
  private final Provider<KtaServiceCaller> provider;
  
  public KtaServiceFactory(ProviderModule module, Provider<KtaServiceCaller> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public KtaService provideKtaService() {
    // A new caller is requested from provider on every call, since this factory stores neither the
    // caller nor the service.
    KtaService result = module.provideKtaServiceCaller(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static KtaServiceFactory create(ProviderModule module,
      Provider<KtaServiceCaller> provider) {
    return new KtaServiceFactory(module, provider);
  }
  
  public static KtaService provideKtaService(ProviderModule module, KtaServiceCaller caller) {
    KtaService result = module.provideKtaServiceCaller(caller);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideKtaService();
  }
}
