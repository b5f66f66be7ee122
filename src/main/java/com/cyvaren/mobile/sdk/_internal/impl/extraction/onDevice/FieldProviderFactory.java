/*
 * Builds an ExtractionItem from a FieldSource through the module's single-argument buildItem.
 * Every get() reads optionsProvider again and builds a new item without caching. The static
 * createField performs the same null-checked build for a caller already holding the FieldSource.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.FieldSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FieldProviderFactory implements Provider {
    private final ExtractionModule module;

    /**
     * Must yield a FieldSource, or the cast in provideField throws ClassCastException.
     */
    private final Provider optionsProvider;

    public FieldProviderFactory(ExtractionModule module,
                                Provider optionsProvider) {
        this.module = module;
        this.optionsProvider = optionsProvider;
    }

    public static ExtractionItem createField(ExtractionModule instance,
                                             FieldSource fieldOptions) {
        return (ExtractionItem) Preconditions.checkNotNull(
                instance.buildItem(fieldOptions),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExtractionItem provideField() {
        // checkNotNull throws NullPointerException with the message if buildItem returns null.
        return (ExtractionItem) Preconditions.checkNotNull(
                module.buildItem((FieldSource) optionsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FieldProviderFactory createFieldFactory(ExtractionModule module,
                                                          Provider optionsProvider) {
        return new FieldProviderFactory(module, optionsProvider);
    }

    @Override
    public Object get() {
        return provideField();
    }
}
