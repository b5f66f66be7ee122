package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extraction.ExtractionItem;
import com.cyvaren.mobile.sdk.sources.ScannerSource;

/**
 * Builds an ExtractionItem from the ScannerSource that contextProvider yields. The source is
 * fetched anew on every get().
 */
public final class ScannerProviderFactory implements c9.a_2 {
    private final ExtractionModule module;

    private final c9.a_2 contextProvider;

    public ScannerProviderFactory(ExtractionModule module, c9.a_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Takes the ScannerSource directly instead of reading contextProvider.
     */
    public static ExtractionItem createScanner(ExtractionModule instance,
                                               ScannerSource scannerOptions) {
        return (ExtractionItem) t7.b_2.b(
                instance.buildItem(scannerOptions),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * contextProvider must yield a ScannerSource. Any other type makes the cast throw
     * ClassCastException.
     */
    public ExtractionItem provideScanner() {
        return (ExtractionItem) t7.b_2.b(
                module.buildItem((ScannerSource) contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScannerProviderFactory createScannerFactory(ExtractionModule module,
                                                              c9.a_2 contextProvider) {
        return new ScannerProviderFactory(module, contextProvider);
    }

    @Override
    public Object get() {
        return provideScanner();
    }
}
