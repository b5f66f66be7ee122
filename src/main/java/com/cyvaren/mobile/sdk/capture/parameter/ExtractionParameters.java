/*
 * Holds one mutable setting, which defaults to RTTI.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * Which extraction server reads the captured images.
 */
public final class ExtractionParameters implements Serializable {
    /** The extraction servers. */
    public enum ExtractionType { RTTI, KTA }

    private ExtractionType extractionType = ExtractionType.RTTI;

    public ExtractionType getExtractionType() {
        return extractionType;
    }

    /**
     * Null is accepted; CheckExtractor then treats the type as not KTA and uses RTTI.
     */
    public void setExtractionType(ExtractionType extractionType) {
        this.extractionType = extractionType;
    }
}
