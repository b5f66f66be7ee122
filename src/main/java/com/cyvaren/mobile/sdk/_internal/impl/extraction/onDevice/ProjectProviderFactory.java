/*
 * Yields an IProjectProvider by passing a ContextHelper from the stored provider to
 * ExtractionModule.provideProjectProvider. The static overload takes the ContextHelper directly.
 * ContextHelper is used without an import, so it resolves from this package.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProjectProviderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider contextHelperProvider;

  public ProjectProviderFactory(ExtractionModule module,
      Provider contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  public static IProjectProvider provideProjectProvider(ExtractionModule instance,
      ContextHelper contextHelper) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return (IProjectProvider) Preconditions.checkNotNull(instance.provideProjectProvider(contextHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  public IProjectProvider provideProjectProvider() {
    // The helper is fetched anew on each get, and the result is not cached.
    return (IProjectProvider) Preconditions.checkNotNull(module.provideProjectProvider((ContextHelper) contextHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProjectProviderFactory create(ExtractionModule module,
      Provider contextHelperProvider) {
    return new ProjectProviderFactory(module, contextHelperProvider);
  }

  @Override
  public Object get() {
    return provideProjectProvider();
  }
}
