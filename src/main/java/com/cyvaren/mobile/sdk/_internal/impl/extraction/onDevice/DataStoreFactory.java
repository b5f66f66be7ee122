/*
 * Yields an IDataStore by asking the upstream provider for a DataStore and passing it through the
 * module's provideDataStore, rejecting a null result with a NullPointerException that carries the
 * fixed message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.data.IDataStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataStoreFactory implements Provider {
  private final ExtractionModule module;

  private final Provider storeProvider;

  public DataStoreFactory(ExtractionModule module, Provider storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  public IDataStore provideInstance() {
    // Nothing is kept between calls: each get() asks the upstream provider again and calls the
    // module again, so any reuse of one store depends on those two.
    return proxyProvideDataStore(module, (DataStore) storeProvider.get());
  }

  public static DataStoreFactory create(ExtractionModule module, Provider storeProvider) {
    return new DataStoreFactory(module, storeProvider);
  }

  /** Proxies {@link ExtractionModule#provideDataStore(DataStore)}. */
  public static IDataStore proxyProvideDataStore(ExtractionModule instance, DataStore store) {
    return (IDataStore) Preconditions.checkNotNull(instance.provideDataStore(store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideInstance();
  }
}
