/*
 * Builds a CameraController by handing a CameraControllerSource to
 * ProviderModule.provideCameraController and refusing a null result. create wraps a module and a
 * source provider for lazy use through get. The static provideCameraController runs the same call
 * on values the caller already holds.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControllerSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraControllerFactory implements Provider {
  private final ProviderModule module;
  /**
   * Queried once per provideCameraController call. This class keeps no result, so repeated get
   * calls repeat the module call.
   */
  private final Provider<CameraControllerSource> provider;
  
  public CameraControllerFactory(ProviderModule module,
      Provider<CameraControllerSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public CameraController provideCameraController() {
    CameraController result = module.provideCameraController(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static CameraControllerFactory create(ProviderModule module,
      Provider<CameraControllerSource> provider) {
    return new CameraControllerFactory(module, provider);
  }
  
  public static CameraController provideCameraController(ProviderModule module,
      CameraControllerSource cameraControllerSource) {
    CameraController result = module.provideCameraController(cameraControllerSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideCameraController();
  }
}
