/*
 * Produces the presentation Model from a ModelSource via ProviderModule.provideModel, rejecting
 * null with NullPointerException. get goes through provideModel and pulls a ModelSource from
 * provider each time. The static provideModel does the same with a source that the caller
 * supplies.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.model.ModelSource;
import com.cyvaren.mobile.sdk.presentation.Model;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModelFactory implements Provider {
  private final ProviderModule module;
  /**
   * Consulted lazily, only when provideModel runs and not when the factory is built.
   */
  private final Provider<ModelSource> provider;
  
  public ModelFactory(ProviderModule module, Provider<ModelSource> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public Model provideModel() {
    Model result = module.provideModel(provider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ModelFactory create(ProviderModule module, Provider<ModelSource> provider) {
    return new ModelFactory(module, provider);
  }
  
  public static Model provideModel(ProviderModule module, ModelSource modelSource) {
    Model result = module.provideModel(modelSource);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Object get() {
    return provideModel();
  }
}
