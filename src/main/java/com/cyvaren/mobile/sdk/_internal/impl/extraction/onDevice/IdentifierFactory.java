/*
 * Derives an Identifier by passing an IdentifierSource to ExtractionModule.createIdentifier. The
 * source is read from a provider on each get, and a null result is rejected.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.Identifier;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IdentifierFactory implements Provider {
  private final ExtractionModule module;

  private final Provider<IdentifierSource> objectProvider;

  public IdentifierFactory(ExtractionModule module, Provider<IdentifierSource> objectProvider) {
    this.module = module;
    this.objectProvider = objectProvider;
  }

  /**
   * Reads the typed provider, so this path needs no cast. A null Identifier from the module throws
   * NullPointerException.
   */
  public Identifier getIdentifier() {
    return Preconditions.checkNotNull(
        module.createIdentifier(objectProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // The argument is expected to be an IdentifierSource.
  public static Identifier provideIdentifier(ExtractionModule module, Object object) {
    // The cast throws ClassCastException for any non-null argument that is not an
    // IdentifierSource. A null argument passes the cast and reaches the module unchanged.
    return Preconditions.checkNotNull(
        module.createIdentifier((IdentifierSource) object), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdentifierFactory create(ExtractionModule module, Provider<IdentifierSource> objectProvider) {
    return new IdentifierFactory(module, objectProvider);
  }

  @Override
  public Object get() {
    return getIdentifier();
  }
}
