package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.custom.CustomSettingsProvider;
import com.cyvaren.mobile.sdk.settings.ISettingsProvider;

/**
 * Combines a CustomSettingsProvider with a second ISettingsProvider. The module decides how the
 * two are joined.
 */
public final class SettingsProviderFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 customProvider;

  private final c9.a_2 defaultProvider;

  public SettingsProviderFactory(
      ExtractionModule module, c9.a_2 customProvider, c9.a_2 defaultProvider) {
    this.module = module;
    this.customProvider = customProvider;
    this.defaultProvider = defaultProvider;
  }

  public ISettingsProvider provideInstance() {
    // The custom provider is asked first, then the default one. The second value only needs to be
    // some ISettingsProvider; a wrong type fails its cast.
    return proxyProvideSettingsProvider(
        module,
        (CustomSettingsProvider) customProvider.get(),
        (ISettingsProvider) defaultProvider.get());
  }

  public static SettingsProviderFactory create(
      ExtractionModule module, c9.a_2 customProvider, c9.a_2 defaultProvider) {
    return new SettingsProviderFactory(module, customProvider, defaultProvider);
  }

  /**
   * Proxies {@link ExtractionModule#provideSettingsProvider(CustomSettingsProvider,
   * ISettingsProvider)}.
   */
  public static ISettingsProvider proxyProvideSettingsProvider(
      ExtractionModule instance, CustomSettingsProvider custom, ISettingsProvider fallback) {
    return (ISettingsProvider) t7.b_2.b(
        instance.provideSettingsProvider(custom, fallback),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
