/*
 * Assembles an ExtractionItem from four inputs, an ExtractorCore, ExtractorOptions, FieldOptions
 * and an ExtractorHelper, by passing them to the module's four-argument buildItem. Each get()
 * pulls all four from their providers again and keeps no result. Two static methods share the name
 * createExtractor: the one taking Providers returns a new factory, and the one taking values
 * builds and returns the item directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.core.ExtractorCore;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.helpers.ExtractorHelper;
import com.cyvaren.mobile.sdk.options.ExtractorOptions;
import com.cyvaren.mobile.sdk.options.FieldOptions;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ExtractorProviderFactory implements Provider {

    private final ExtractionModule module;

    /**
     * Field names do not match the types they carry: idProvider must yield the ExtractorCore,
     * configProvider the ExtractorOptions, optionsProvider the FieldOptions and helperProvider the
     * ExtractorHelper; a mismatch throws ClassCastException in provideExtractor.
     */
    private final Provider idProvider;

    private final Provider configProvider;

    private final Provider optionsProvider;

    private final Provider helperProvider;

    public ExtractorProviderFactory(ExtractionModule module,
                                    Provider idProvider,
                                    Provider configProvider,
                                    Provider optionsProvider,
                                    Provider helperProvider) {
        this.module = module;
        this.idProvider = idProvider;
        this.configProvider = configProvider;
        this.optionsProvider = optionsProvider;
        this.helperProvider = helperProvider;
    }

    public static ExtractorProviderFactory createExtractor(
            ExtractionModule module,
            Provider idProvider,
            Provider configProvider,
            Provider optionsProvider,
            Provider helperProvider) {

        // Arguments go in constructor order, so swapping two Providers would only surface later as
        // a ClassCastException when get() runs.
        return new ExtractorProviderFactory(
                module, idProvider, configProvider, optionsProvider, helperProvider);
    }

    @Override
    public Object get() {
        return provideExtractor();
    }

    public ExtractionItem provideExtractor() {
        // The four providers are read left to right, core first and helper last, each time this
        // runs; a null build result throws NullPointerException.
        return (ExtractionItem) Preconditions.checkNotNull(
                module.buildItem(
                        (ExtractorCore) idProvider.get(),
                        (ExtractorOptions) configProvider.get(),
                        (FieldOptions) optionsProvider.get(),
                        (ExtractorHelper) helperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExtractionItem createExtractor(ExtractionModule instance,
                                                 ExtractorCore extractorCore,
                                                 ExtractorOptions configOptions,
                                                 FieldOptions fieldOptions,
                                                 ExtractorHelper helper) {
        return (ExtractionItem) Preconditions.checkNotNull(
                instance.buildItem(extractorCore, configOptions, fieldOptions, helper),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
