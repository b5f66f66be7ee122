/*
 * Creates a ViewHolder by handing a ViewHolderSource to ProviderModule.provideViewHolder and
 * checking that the result is non-null. The source comes from provider on each instance request,
 * or from the caller in the static overload.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHolderSource;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewHolderFactory implements Provider {
  private final ProviderModule module;
  private final Provider<ViewHolderSource> provider;
  
  public ViewHolderFactory(ProviderModule module, Provider<ViewHolderSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public ViewHolder provideViewHolder() {
    ViewHolder result = module.provideViewHolder(provider.get());
    // A null from the module surfaces here as NullPointerException with this message, rather than
    // as a null ViewHolder.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ViewHolderFactory create(ProviderModule module,
      Provider<ViewHolderSource> provider) {
    return new ViewHolderFactory(module, provider);
  }
  
  public static ViewHolder provideViewHolder(ProviderModule module, ViewHolderSource viewHolderSource) {
    ViewHolder result = module.provideViewHolder(viewHolderSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideViewHolder();
  }
}
