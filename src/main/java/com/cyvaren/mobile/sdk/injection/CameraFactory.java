/*
 * Produces a camera of the internal Camera type from a ProviderModule.CameraSizeFactory via
 * ProviderModule.provideCamera, failing with NullPointerException if the module returns null.
 * ModuleFactory fits the provider parameter here, since its get builds a new CameraSizeFactory
 * each time.
 */
package com.cyvaren.mobile.sdk.injection;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraFactory implements Provider {
  private final ProviderModule module;
  private final Provider<ProviderModule.CameraSizeFactory> provider;
  
  public CameraFactory(ProviderModule module, Provider<ProviderModule.CameraSizeFactory> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public com.cyvaren.mobile.sdk._internal.camera.Camera provideCamera() {
    // Each call pulls a fresh value from provider. With ModuleFactory as the provider, every
    // camera is made from its own CameraSizeFactory.
    com.cyvaren.mobile.sdk._internal.camera.Camera result = module.provideCamera(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static CameraFactory create(ProviderModule module, Provider<ProviderModule.CameraSizeFactory> provider) {
    return new CameraFactory(module, provider);
  }
  
  public static com.cyvaren.mobile.sdk._internal.camera.Camera provideCamera(ProviderModule module,
      ProviderModule.CameraSizeFactory cameraSizeFactory) {
    com.cyvaren.mobile.sdk._internal.camera.Camera result = module.provideCamera(cameraSizeFactory);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideCamera();
  }
}
