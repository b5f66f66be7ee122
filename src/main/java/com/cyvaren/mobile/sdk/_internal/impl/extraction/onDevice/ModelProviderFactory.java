/*
 * Each instance runs in one of two modes fixed at construction: the two-argument constructor sets
 * only modelProvider, and the three-argument one sets only customProvider and defaultProvider,
 * leaving modelProvider null. get() checks modelProvider to pick the mode, so it returns an
 * ExtractionItem in the first mode and an IModelProvider in the second. Both paths turn a null
 * module result into NullPointerException through checkNotNull.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IModelProvider;
import com.cyvaren.mobile.sdk.custom.CustomModelProvider;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.ModelSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds an ExtractionItem from the ModelSource that modelProvider yields. The source is read
 * again on each get(), and no result is kept. Built with a custom and a default provider instead,
 * it joins a CustomModelProvider with a default that only needs to be an IModelProvider; the
 * module chooses how they combine.
 */
public final class ModelProviderFactory implements Provider {
    private final ExtractionModule module;

    /**
     * Null in the two-provider mode; its nullness is the flag get() tests.
     */
    private final Provider modelProvider;

    private final Provider customProvider;

    private final Provider defaultProvider;

    public ModelProviderFactory(ExtractionModule module, Provider modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        // Final fields must be assigned, so the pair this mode does not use is set to null
        // explicitly.
        this.customProvider = null;
        this.defaultProvider = null;
    }

    public ModelProviderFactory(
            ExtractionModule module,
            Provider customProvider,
            Provider defaultProvider) {
        this.module = module;
        this.modelProvider = null;
        this.customProvider = customProvider;
        this.defaultProvider = defaultProvider;
    }

    public static ExtractionItem createModel(ExtractionModule instance,
                                             ModelSource modelSource) {
        return (ExtractionItem) Preconditions.checkNotNull(
                instance.buildItem(modelSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Needs the single-provider mode; in the other mode modelProvider is null and this throws
     * NullPointerException.
     */
    public ExtractionItem provideModel() {
        return (ExtractionItem) Preconditions.checkNotNull(
                module.buildItem((ModelSource) modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ModelProviderFactory createModelFactory(ExtractionModule module,
                                                          Provider modelProvider) {
        return new ModelProviderFactory(module, modelProvider);
    }

    /**
     * Only valid in the two-provider mode: with customProvider null, as after the two-argument
     * constructor, the call throws NullPointerException.
     */
    public IModelProvider provideInstance() {
        return proxyProvideModelProvider(
                module,
                (CustomModelProvider) customProvider.get(),
                (IModelProvider) defaultProvider.get());
    }

    public static ModelProviderFactory create(
            ExtractionModule module,
            Provider customProvider,
            Provider defaultProvider) {
        return new ModelProviderFactory(module, customProvider, defaultProvider);
    }

    /** Proxies {@link ExtractionModule#provideModelProvider(CustomModelProvider, IModelProvider)}. */
    public static IModelProvider proxyProvideModelProvider(
            ExtractionModule instance, CustomModelProvider custom, IModelProvider fallback) {
        return (IModelProvider) Preconditions.checkNotNull(
                instance.provideModelProvider(custom, fallback),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // Example: create(module, c, d) leaves modelProvider null, so get() calls provideInstance
        // and returns an IModelProvider. A single-provider instance built with a null
        // modelProvider would also land here and fail on customProvider.
        return modelProvider != null ? provideModel() : provideInstance();
    }
}
