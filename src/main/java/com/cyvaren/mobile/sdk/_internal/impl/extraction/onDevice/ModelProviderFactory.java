package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.ModelSource;

/**
 * Builds an ExtractionItem from the ModelSource that modelProvider yields. The source is read
 * again on each get(), and no result is kept.
 */
public final class ModelProviderFactory implements c9.a_2 {
    private final ExtractionModule module;

    private final c9.a_2 modelProvider;

    public ModelProviderFactory(ExtractionModule module, c9.a_2 modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * Takes the ModelSource directly, without a provider.
     */
    public static ExtractionItem createModel(ExtractionModule instance,
                                             ModelSource modelSource) {
        return (ExtractionItem) t7.b_2.b(
                instance.buildItem(modelSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * modelProvider must yield a ModelSource, or the cast throws ClassCastException.
     */
    public ExtractionItem provideModel() {
        return (ExtractionItem) t7.b_2.b(
                module.buildItem((ModelSource) modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ModelProviderFactory createModelFactory(ExtractionModule module,
                                                          c9.a_2 modelProvider) {
        return new ModelProviderFactory(module, modelProvider);
    }

    @Override
    public Object get() {
        return provideModel();
    }
}
