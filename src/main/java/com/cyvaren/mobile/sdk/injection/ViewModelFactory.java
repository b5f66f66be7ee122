/*
 * Supplies a ViewModel built by ProviderModule.provideViewModel from a ViewModelSource, and
 * rejects a null result with NullPointerException. get goes through provideViewModel and pulls a
 * new source from provider on each call. The static overload accepts the module and source
 * directly.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewModelSource;
import com.cyvaren.mobile.sdk._internal.view.ViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
  private final ProviderModule module;
  private final Provider<ViewModelSource> provider;
  
  public ViewModelFactory(ProviderModule module, Provider<ViewModelSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public ViewModel provideViewModel() {
    ViewModel result = module.provideViewModel(provider.get());
    // checkNotNull returns result itself when it is non-null, so the caller gets the module's
    // object unchanged.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ViewModelFactory create(ProviderModule module,
      Provider<ViewModelSource> provider) {
    return new ViewModelFactory(module, provider);
  }
  
  public static ViewModel provideViewModel(ProviderModule module, ViewModelSource viewModelSource) {
    ViewModel result = module.provideViewModel(viewModelSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideViewModel();
  }
}
