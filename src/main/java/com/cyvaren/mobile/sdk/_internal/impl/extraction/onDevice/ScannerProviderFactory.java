/*
 * Builds an ExtractionItem from a ScannerSource through the module's single-argument buildItem.
 * Each get() reads contextProvider afresh and builds anew, keeping nothing between calls. The
 * static createScanner does the same null-checked build for a caller that already holds the
 * ScannerSource.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.ScannerSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScannerProviderFactory implements Provider {
    private final ExtractionModule module;

    /**
     * Must yield a ScannerSource, or the cast in provideScanner throws ClassCastException.
     */
    private final Provider contextProvider;

    public ScannerProviderFactory(ExtractionModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ExtractionItem createScanner(ExtractionModule instance,
                                               ScannerSource scannerOptions) {
        return (ExtractionItem) Preconditions.checkNotNull(
                instance.buildItem(scannerOptions),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExtractionItem provideScanner() {
        // checkNotNull throws NullPointerException with this message if buildItem returns null.
        return (ExtractionItem) Preconditions.checkNotNull(
                module.buildItem((ScannerSource) contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScannerProviderFactory createScannerFactory(ExtractionModule module,
                                                              Provider contextProvider) {
        return new ScannerProviderFactory(module, contextProvider);
    }

    @Override
    public Object get() {
        return provideScanner();
    }
}
