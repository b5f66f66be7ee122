/*
 * Supplies an Android SurfaceView by passing a SurfaceSource to
 * ProviderModule.provideCameraPreview and rejecting a null result. The instance path gets the
 * source from provider on each request, while the static path takes a source directly.
 */
package com.cyvaren.mobile.sdk.injection;

import android.view.SurfaceView;
import com.cyvaren.mobile.sdk._internal.impl.camera.SurfaceSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SurfaceViewFactory implements Provider {
  private final ProviderModule module;
  private final Provider<SurfaceSource> provider;
  
  public SurfaceViewFactory(ProviderModule module, Provider<SurfaceSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public SurfaceView provideSurfaceView() {
    // The view is whatever provideCameraPreview returns for this source. This factory keeps no
    // reference to it, so each get may yield a different view, depending on the module.
    SurfaceView result = module.provideCameraPreview(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static SurfaceViewFactory create(ProviderModule module,
      Provider<SurfaceSource> provider) {
    return new SurfaceViewFactory(module, provider);
  }
  
  public static SurfaceView provideSurfaceView(ProviderModule module, SurfaceSource surfaceSource) {
    SurfaceView result = module.provideCameraPreview(surfaceSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideSurfaceView();
  }
}
