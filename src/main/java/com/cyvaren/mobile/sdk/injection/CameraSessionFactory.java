/*
 * Creates a CameraSession from two inputs, a CameraHardware and a CameraOptions, by calling
 * ProviderModule.provideCameraSource and rejecting null. The instance path pulls both inputs from
 * their providers on each request, while the static path takes them ready made.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraSession;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraHardware;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraOptions;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraSessionFactory implements Provider {
  private final ProviderModule module;
  private final Provider<CameraHardware> provider;
  /**
   * Supplies the CameraOptions, which is the second argument to provideCameraSource.
   */
  private final Provider<CameraOptions> sessionProvider;
  
  public CameraSessionFactory(ProviderModule module, Provider<CameraHardware> provider,
      Provider<CameraOptions> sessionProvider) {
    this.module = module;
    this.provider = provider;
    this.sessionProvider = sessionProvider;
  }
  
  public CameraSession provideCameraSession() {
    // Java evaluates arguments left to right, so the hardware is fetched before the options. This
    // order shows if either provider has side effects.
    CameraSession result = module.provideCameraSource(provider.get(), sessionProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static CameraSessionFactory create(ProviderModule module,
      Provider<CameraHardware> provider, Provider<CameraOptions> sessionProvider) {
    return new CameraSessionFactory(module, provider, sessionProvider);
  }
  
  public static CameraSession provideCameraSession(ProviderModule module,
      CameraHardware cameraHardware, CameraOptions cameraOptions) {
    CameraSession result = module.provideCameraSource(cameraHardware, cameraOptions);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideCameraSession();
  }
}
