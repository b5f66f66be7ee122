/*
 * Builds an ExtractionItem from a DocumentSource through the module's single-argument buildItem.
 * get() reads contextProvider again on every call and keeps nothing, while the static
 * createDocument serves callers that already have the DocumentSource. The cast fixes the static
 * argument type, so the provider must really yield a DocumentSource.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.documents.DocumentSource;
import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DocumentProviderFactory implements Provider {
    private final ExtractionModule module;

    /**
     * Despite its name, this provider must supply a DocumentSource.
     */
    private final Provider contextProvider;

    public DocumentProviderFactory(ExtractionModule module,
                                   Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ExtractionItem createDocument(ExtractionModule instance,
                                                DocumentSource ctx) {
        return (ExtractionItem) Preconditions.checkNotNull(
                instance.buildItem(ctx),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExtractionItem provideDocument() {
        // A null from buildItem is rejected by checkNotNull with NullPointerException and this
        // message.
        return (ExtractionItem) Preconditions.checkNotNull(
                module.buildItem((DocumentSource) contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DocumentProviderFactory createDocumentFactory(ExtractionModule module,
                                                                Provider contextProvider) {
        return new DocumentProviderFactory(module, contextProvider);
    }

    @Override
    public Object get() {
        return provideDocument();
    }
}
