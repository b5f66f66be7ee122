/*
 * Supplies a Component by passing a ComponentSource to ProviderModule.provideComponent and failing
 * on null. The module and provider fields let get produce a Component lazily. The static method
 * serves callers that already hold a ComponentSource.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.Component;
import com.cyvaren.mobile.sdk._internal.impl.ComponentSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentFactory implements Provider {
  private final ProviderModule module;
  private final Provider<ComponentSource> provider;
  
  public ComponentFactory(ProviderModule module, Provider<ComponentSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public Component provideComponent() {
    Component result = module.provideComponent(provider.get());
    // Preconditions.checkNotNull returns result unchanged when it is non-null and otherwise throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ComponentFactory create(ProviderModule module, Provider<ComponentSource> provider) {
    return new ComponentFactory(module, provider);
  }
  
  public static Component provideComponent(ProviderModule module, ComponentSource componentSource) {
    Component result = module.provideComponent(componentSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideComponent();
  }
}
