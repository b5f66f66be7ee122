/*
 * Gives out an IProjectLoader by passing a ProjectLoader from the upstream provider to the
 * module's provideProjectLoader and null-checking the result, which throws NullPointerException
 * with the fixed message when the module returns null.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IProjectLoader;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProjectLoaderFactory implements Provider {
  private final ExtractionModule module;

  private final Provider loaderProvider;

  public ProjectLoaderFactory(ExtractionModule module, Provider loaderProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
  }

  public IProjectLoader provideInstance() {
    // Each call repeats the provider lookup and the module call; this class holds only the module
    // and the provider, never a built loader.
    return proxyProvideProjectLoader(module, (ProjectLoader) loaderProvider.get());
  }

  public static ProjectLoaderFactory create(
      ExtractionModule module, Provider loaderProvider) {
    return new ProjectLoaderFactory(module, loaderProvider);
  }

  /** Proxies {@link ExtractionModule#provideProjectLoader(ProjectLoader)}. */
  public static IProjectLoader proxyProvideProjectLoader(
      ExtractionModule instance, ProjectLoader loader) {
    return (IProjectLoader) Preconditions.checkNotNull(
        instance.provideProjectLoader(loader),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
