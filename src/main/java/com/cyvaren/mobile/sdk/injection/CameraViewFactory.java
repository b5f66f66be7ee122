/*
 * Obtains a CameraView by giving a CameraViewSource to ProviderModule.provideCameraView, then
 * checks that the result is non-null before returning it. The lazy instance path through get and
 * the static path with an explicit source share this logic.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraView;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraViewSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraViewFactory implements Provider {
  private final ProviderModule module;
  private final Provider<CameraViewSource> provider;
  
  public CameraViewFactory(ProviderModule module, Provider<CameraViewSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public CameraView provideCameraView() {
    CameraView result = module.provideCameraView(provider.get());
    // On null, Preconditions.checkNotNull throws NullPointerException carrying this message
    // instead of returning.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static CameraViewFactory create(ProviderModule module,
      Provider<CameraViewSource> provider) {
    return new CameraViewFactory(module, provider);
  }
  
  public static CameraView provideCameraView(ProviderModule module, CameraViewSource cameraViewSource) {
    CameraView result = module.provideCameraView(cameraViewSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideCameraView();
  }
}
