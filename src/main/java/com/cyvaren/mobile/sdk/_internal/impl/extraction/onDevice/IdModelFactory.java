/*
 * Builds an IdModel by reading an IdDataRepository from the provider and passing it to
 * ExtractionModule.provideIdModel. The static provideIdModel holds the module call and the null
 * check, and get reaches it through getIdModel, reading the provider again each time.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdModelFactory
    implements
        Provider {

  private final ExtractionModule module;

  private final Provider provider;

  public IdModelFactory(
      ExtractionModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static com.cyvaren.mobile.sdk._internal.extraction.id.IdModel
      provideIdModel(ExtractionModule instance, IdDataRepository dataRepository) {
    return (com.cyvaren.mobile.sdk._internal.extraction.id.IdModel) Preconditions.checkNotNull(
        instance.provideIdModel(dataRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public com.cyvaren.mobile.sdk._internal.extraction.id.IdModel getIdModel() {
    // A provider value that is not an IdDataRepository fails this cast with ClassCastException.
    return provideIdModel(module, (IdDataRepository) provider.get());
  }

  public static IdModelFactory create(
      ExtractionModule module,
      Provider provider) {
    return new IdModelFactory(module, provider);
  }

  @Override
  public Object get() {
    return getIdModel();
  }
}
