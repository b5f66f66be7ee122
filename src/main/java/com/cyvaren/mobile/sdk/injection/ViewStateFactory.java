/*
 * Produces a ViewState by passing a ViewStateSource to ProviderModule.provideViewState and
 * refusing null. create binds a module and a source provider for lazy use through get. The static
 * provideViewState serves callers that already hold both values.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewStateSource;
import com.cyvaren.mobile.sdk._internal.view.ViewState;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewStateFactory implements Provider {
  private final ProviderModule module;
  private final Provider<ViewStateSource> provider;
  
  public ViewStateFactory(ProviderModule module, Provider<ViewStateSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public ViewState provideViewState() {
    ViewState result = module.provideViewState(provider.get());
    // No result is cached, so two get calls run the module twice and may return different
    // ViewState objects.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ViewStateFactory create(ProviderModule module,
      Provider<ViewStateSource> provider) {
    return new ViewStateFactory(module, provider);
  }
  
  public static ViewState provideViewState(ProviderModule module, ViewStateSource viewStateSource) {
    ViewState result = module.provideViewState(viewStateSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideViewState();
  }
}
