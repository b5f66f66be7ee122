/*
 * Creates an IOverlayView from an OverlayViewConfig by calling ProviderModule.provideOverlayView
 * and refusing a null result. The config is drawn from provider each time provideOverlayView runs.
 * The static overload takes the module and config as arguments for direct use.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlayViewConfig;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OverlayViewFactory implements Provider {
  private final ProviderModule module;
  private final Provider<OverlayViewConfig> provider;
  
  public OverlayViewFactory(ProviderModule module, Provider<OverlayViewConfig> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public IOverlayView provideOverlayView() {
    // The config is fully obtained before the module builds the view, so a failing config provider
    // stops the call before provideOverlayView runs.
    IOverlayView result = module.provideOverlayView(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static OverlayViewFactory create(ProviderModule module,
      Provider<OverlayViewConfig> provider) {
    return new OverlayViewFactory(module, provider);
  }
  
  public static IOverlayView provideOverlayView(ProviderModule module,
      OverlayViewConfig overlayViewConfig) {
    IOverlayView result = module.provideOverlayView(overlayViewConfig);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideOverlayView();
  }
}
