package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.data.IDataStore;

public final class DataStoreFactory implements c9.a_2 {
  private final ExtractionModule module;

  private final c9.a_2 storeProvider;

  public DataStoreFactory(ExtractionModule module, c9.a_2 storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  public IDataStore provideInstance() {
    // The provider must yield a DataStore, which the module exposes as IDataStore. Each call asks
    // the provider again.
    return proxyProvideDataStore(module, (DataStore) storeProvider.get());
  }

  public static DataStoreFactory create(ExtractionModule module, c9.a_2 storeProvider) {
    return new DataStoreFactory(module, storeProvider);
  }

  /** Proxies {@link ExtractionModule#provideDataStore(DataStore)}. */
  public static IDataStore proxyProvideDataStore(ExtractionModule instance, DataStore store) {
    return (IDataStore) t7.b_2.b(instance.provideDataStore(store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * get() only delegates, so it behaves exactly like provideInstance.
   */
  @Override
  public Object get() {
    return provideInstance();
  }
}
