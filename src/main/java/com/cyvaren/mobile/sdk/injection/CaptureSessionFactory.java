/*
 * Builds a CaptureSession from a CaptureSessionSource by calling
 * ProviderModule.provideCaptureSession and rejecting a null result. create pairs a module with a
 * source provider so that get can build sessions on demand. The static overload builds one
 * directly from the given arguments.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;
import com.cyvaren.mobile.sdk.capture.CaptureSessionSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CaptureSessionFactory implements Provider {
  private final ProviderModule module;
  private final Provider<CaptureSessionSource> provider;
  
  public CaptureSessionFactory(ProviderModule module,
      Provider<CaptureSessionSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public CaptureSession provideCaptureSession() {
    // provider.get() runs first, so any failure in producing the source surfaces before the module
    // is called.
    CaptureSession result = module.provideCaptureSession(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static CaptureSessionFactory create(ProviderModule module,
      Provider<CaptureSessionSource> provider) {
    return new CaptureSessionFactory(module, provider);
  }
  
  public static CaptureSession provideCaptureSession(ProviderModule module,
      CaptureSessionSource captureSessionSource) {
    CaptureSession result = module.provideCaptureSession(captureSessionSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideCaptureSession();
  }
}
