package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

/**
 * Supplies an IProjectProvider built from a ContextHelper. The provider is read and the module
 * called on every get(), with no result stored.
 */
public final class ProjectProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 contextHelperProvider;

  public ProjectProviderFactory(ExtractionModule module,
      c9.a_2 contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  /**
   * Takes the helper directly instead of reading the provider.
   */
  public static IProjectProvider provideProjectProvider(ExtractionModule instance,
      ContextHelper contextHelper) {
    return (IProjectProvider) t7.b_2.b(instance.provideProjectProvider(contextHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * contextHelperProvider must yield a ContextHelper, or the cast fails.
   */
  public IProjectProvider provideProjectProvider() {
    return (IProjectProvider) t7.b_2.b(module.provideProjectProvider((ContextHelper) contextHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProjectProviderFactory create(ExtractionModule module,
      c9.a_2 contextHelperProvider) {
    return new ProjectProviderFactory(module, contextHelperProvider);
  }

  @Override
  public Object get() {
    return provideProjectProvider();
  }
}
