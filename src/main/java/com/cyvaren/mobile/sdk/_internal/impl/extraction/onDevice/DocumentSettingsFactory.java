/*
 * Supplies a DocumentSettings value by reading a binding and a settings object from two injected
 * providers and passing both to ExtractionModule.provideDocumentSettings. The instance path, get
 * or getDocumentSettings, reads the providers on each call, while the static
 * provideDocumentSettings takes the arguments directly. A null from the module is not returned:
 * Preconditions.checkNotNull throws NullPointerException instead.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DocumentSettingsFactory
    implements
        Provider {

  private final ExtractionModule module;

  /**
   * Source of the DocumentSettingsBinding argument; because the Provider is raw, its value is cast
   * on every read.
   */
  private final Provider param1Provider;

  private final Provider param2Provider;

  public DocumentSettingsFactory(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    this.module = module;
    this.param1Provider = param1Provider;
    this.param2Provider = param2Provider;
  }

  public static com.cyvaren.mobile.sdk.documents.DocumentSettings
      provideDocumentSettings(ExtractionModule instance,
          com.cyvaren.mobile.sdk.bindings.DocumentSettingsBinding param1,
          com.cyvaren.mobile.sdk.documents.DocumentSettings param2) {
    // The module's value goes through Preconditions.checkNotNull with the null message before it is cast and
    // returned.
    return (com.cyvaren.mobile.sdk.documents.DocumentSettings) Preconditions.checkNotNull(
        instance.provideDocumentSettings(param1, param2),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates arguments left to right, so param1Provider is read before param2Provider on
   * every call.
   */
  public com.cyvaren.mobile.sdk.documents.DocumentSettings getDocumentSettings() {
    return provideDocumentSettings(
        module,
        (com.cyvaren.mobile.sdk.bindings.DocumentSettingsBinding) param1Provider.get(),
        (com.cyvaren.mobile.sdk.documents.DocumentSettings) param2Provider.get());
  }

  public static DocumentSettingsFactory create(
      ExtractionModule module,
      Provider param1Provider,
      Provider param2Provider) {
    return new DocumentSettingsFactory(module, param1Provider, param2Provider);
  }

  @Override
  public Object get() {
    return getDocumentSettings();
  }
}
