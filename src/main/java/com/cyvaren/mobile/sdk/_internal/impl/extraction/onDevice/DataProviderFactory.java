package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.holders.DataHolder;

/**
 * Supplies a DataHolder built from the ResultSource that resultProvider yields. The source is
 * fetched anew on every get().
 */
public final class DataProviderFactory implements c9.a_2 {
    private final ExtractionModule module;

    private final c9.a_2 resultProvider;

    public DataProviderFactory(ExtractionModule module,
                               c9.a_2 resultProvider) {
        this.module = module;
        this.resultProvider = resultProvider;
    }

    /**
     * Takes the ResultSource directly instead of reading resultProvider.
     */
    public static DataHolder createData(ExtractionModule instance,
                                        ResultSource resultSource) {
        return (DataHolder) t7.b_2.b(
                instance.buildItem(resultSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * resultProvider must yield a ResultSource, or the cast throws ClassCastException.
     */
    public DataHolder provideData() {
        return (DataHolder) t7.b_2.b(
                module.buildItem((ResultSource) resultProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataProviderFactory createDataFactory(ExtractionModule module,
                                                        c9.a_2 resultProvider) {
        return new DataProviderFactory(module, resultProvider);
    }

    @Override
    public Object get() {
        return provideData();
    }
}
