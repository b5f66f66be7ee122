/*
 * Obtains a ViewController from a ViewControllerSource via ProviderModule.provideViewController,
 * throwing NullPointerException with a fixed message if the module returns null. create stores a
 * module and a provider so that get can build controllers lazily. The static provideViewController
 * makes the same call with arguments already in hand.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewControllerSource;
import com.cyvaren.mobile.sdk._internal.view.ViewController;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewControllerFactory implements Provider {
  private final ProviderModule module;
  /**
   * Read only inside provideViewController, with one get on this field per controller requested.
   */
  private final Provider<ViewControllerSource> provider;
  
  public ViewControllerFactory(ProviderModule module,
      Provider<ViewControllerSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public ViewController provideViewController() {
    ViewController result = module.provideViewController(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ViewControllerFactory create(ProviderModule module,
      Provider<ViewControllerSource> provider) {
    return new ViewControllerFactory(module, provider);
  }
  
  public static ViewController provideViewController(ProviderModule module,
      ViewControllerSource viewControllerSource) {
    ViewController result = module.provideViewController(viewControllerSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideViewController();
  }
}
