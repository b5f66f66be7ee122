package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.FieldSource;

/**
 * Builds an ExtractionItem from the FieldSource that optionsProvider yields. The source is fetched
 * again on every get().
 */
public final class FieldProviderFactory implements c9.a_2 {
    private final ExtractionModule module;

    private final c9.a_2 optionsProvider;

    public FieldProviderFactory(ExtractionModule module,
                                c9.a_2 optionsProvider) {
        this.module = module;
        this.optionsProvider = optionsProvider;
    }

    /**
     * Takes the FieldSource directly, without a provider.
     */
    public static ExtractionItem createField(ExtractionModule instance,
                                             FieldSource fieldOptions) {
        return (ExtractionItem) t7.b_2.b(
                instance.buildItem(fieldOptions),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * optionsProvider must yield a FieldSource despite its name, or the cast throws
     * ClassCastException.
     */
    public ExtractionItem provideField() {
        return (ExtractionItem) t7.b_2.b(
                module.buildItem((FieldSource) optionsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FieldProviderFactory createFieldFactory(ExtractionModule module,
                                                          c9.a_2 optionsProvider) {
        return new FieldProviderFactory(module, optionsProvider);
    }

    @Override
    public Object get() {
        return provideField();
    }
}
