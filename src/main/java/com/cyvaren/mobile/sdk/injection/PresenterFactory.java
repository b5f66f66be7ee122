/*
 * Builds a PresenterImpl from a Presenter and an Interactor through
 * ProviderModule.providePresenter, and throws NullPointerException if the module returns null.
 * Each request pulls one value from each provider. The static providePresenter accepts both values
 * directly, for callers that already hold them.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.interactor.Interactor;
import com.cyvaren.mobile.sdk.presentation.PresenterImpl;
import com.cyvaren.mobile.sdk.presenter.Presenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Provider {
  private final ProviderModule module;
  /**
   * Supplies the Presenter interface value that the module receives as its first argument, while
   * the result type is the concrete PresenterImpl.
   */
  private final Provider<Presenter> presenterProvider;
  private final Provider<Interactor> interactorProvider;
  
  public PresenterFactory(ProviderModule module, Provider<Presenter> presenterProvider,
      Provider<Interactor> interactorProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.interactorProvider = interactorProvider;
  }
  
  public PresenterImpl providePresenter() {
    // Arguments are evaluated left to right, so presenterProvider is asked before
    // interactorProvider on every call.
    PresenterImpl result = module.providePresenter(presenterProvider.get(), interactorProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static PresenterFactory create(ProviderModule module,
      Provider<Presenter> presenterProvider, Provider<Interactor> interactorProvider) {
    return new PresenterFactory(module, presenterProvider, interactorProvider);
  }
  
  public static PresenterImpl providePresenter(ProviderModule module, Presenter presenter,
      Interactor interactor) {
    PresenterImpl result = module.providePresenter(presenter, interactor);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return providePresenter();
  }
}
