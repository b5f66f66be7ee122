/*
 * Produces a DataHolder by handing the ResultSource from resultProvider to the module's buildItem.
 * Every get() reads a fresh source and builds a new result, with nothing stored between calls. The
 * static createData does the same for a caller holding the ResultSource directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.holders.DataHolder;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataProviderFactory implements Provider {
    private final ExtractionModule module;

    private final Provider resultProvider;

    public DataProviderFactory(ExtractionModule module,
                               Provider resultProvider) {
        this.module = module;
        this.resultProvider = resultProvider;
    }

    public static DataHolder createData(ExtractionModule instance,
                                        ResultSource resultSource) {
        return (DataHolder) Preconditions.checkNotNull(
                instance.buildItem(resultSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public DataHolder provideData() {
        // The ResultSource cast fails with ClassCastException if resultProvider yields another
        // type; a null build result fails checkNotNull with NullPointerException.
        return (DataHolder) Preconditions.checkNotNull(
                module.buildItem((ResultSource) resultProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataProviderFactory createDataFactory(ExtractionModule module,
                                                        Provider resultProvider) {
        return new DataProviderFactory(module, resultProvider);
    }

    @Override
    public Object get() {
        return provideData();
    }
}
