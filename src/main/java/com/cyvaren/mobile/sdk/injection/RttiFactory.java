/*
 * Produces an Rtti from an RttiSource by calling ProviderModule.provideRttiExtractor and rejecting
 * null. get routes through provideRtti and fetches a fresh source from provider each time. The
 * static provideRtti makes the same call without a Provider.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.Rtti;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RttiFactory implements Provider {
  private final ProviderModule module;
  private final Provider<RttiSource> provider;
  
  public RttiFactory(ProviderModule module, Provider<RttiSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public Rtti provideRtti() {
    Rtti result = module.provideRttiExtractor(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static RttiFactory create(ProviderModule module, Provider<RttiSource> provider) {
    return new RttiFactory(module, provider);
  }
  
  public static Rtti provideRtti(ProviderModule module, RttiSource rttiSource) {
    // Unlike the instance path, the source here is whatever the caller passes, so nothing is
    // fetched lazily.
    Rtti result = module.provideRttiExtractor(rttiSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideRtti();
  }
}
