/*
 * Turns a CaptureSource into a Capture through ProviderModule.provideCapture, throwing
 * NullPointerException when the module returns null. No result is cached, so get makes a new
 * request to provider and the module on every call.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.Capture;
import com.cyvaren.mobile.sdk.capture.CaptureSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CaptureFactory implements Provider {
  private final ProviderModule module;
  private final Provider<CaptureSource> provider;
  
  public CaptureFactory(ProviderModule module, Provider<CaptureSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public Capture provideCapture() {
    Capture result = module.provideCapture(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static CaptureFactory create(ProviderModule module, Provider<CaptureSource> provider) {
    return new CaptureFactory(module, provider);
  }
  
  /**
   * Runs the same conversion as the instance method, for a caller that already holds the module
   * and a CaptureSource and needs no Provider.
   */
  public static Capture provideCapture(ProviderModule module, CaptureSource captureSource) {
    Capture result = module.provideCapture(captureSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideCapture();
  }
}
