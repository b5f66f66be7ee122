package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IModelProvider;
import com.cyvaren.mobile.sdk.custom.CustomModelProvider;

/**
 * Joins a CustomModelProvider with a default that only needs to be an IModelProvider. The module
 * chooses how they combine.
 */
public final class ModelProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 customProvider;

  private final c9.a_2 defaultProvider;

  public ModelProviderFactory(
      ExtractionModule module,
      c9.a_2 customProvider,
      c9.a_2 defaultProvider) {
    this.module = module;
    this.customProvider = customProvider;
    this.defaultProvider = defaultProvider;
  }

  public IModelProvider provideInstance() {
    // The custom provider is asked first, then the default, each anew. A null from either passes
    // the cast and reaches the module.
    return proxyProvideModelProvider(
        module,
        (CustomModelProvider) customProvider.get(),
        (IModelProvider) defaultProvider.get());
  }

  public static ModelProviderFactory create(
      ExtractionModule module,
      c9.a_2 customProvider,
      c9.a_2 defaultProvider) {
    return new ModelProviderFactory(module, customProvider, defaultProvider);
  }

  /** Proxies {@link ExtractionModule#provideModelProvider(CustomModelProvider, IModelProvider)}. */
  public static IModelProvider proxyProvideModelProvider(
      ExtractionModule instance, CustomModelProvider custom, IModelProvider fallback) {
    return (IModelProvider) t7.b_2.b(
        instance.provideModelProvider(custom, fallback),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
