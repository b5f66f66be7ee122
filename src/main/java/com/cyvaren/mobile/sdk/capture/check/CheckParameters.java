/*
 * A serializable bundle of capture options with defaults: front side, no earlier side, RTTI
 * extraction. Its fields are public and mutable, and CheckExtractor reads them directly.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.io.Serializable;

/**
 * What the cheque screen captures: which side, the other side when it was captured before (by its image id), and
 * which server extracts the fields.
 */
public class CheckParameters implements Serializable {
    /** The other side of the cheque, captured earlier. */
    public static final class ReverseSideCheck implements Serializable {
        public String processedImageId;

        public ReverseSideCheck(String processedImageId) {
            this.processedImageId = processedImageId;
        }
    }

    /**
     * If set to null, CheckExtractor still sends a single image under the "front" key.
     */
    public CheckSide side = CheckSide.FRONT;
    public ReverseSideCheck reverseSideCheck;
    /**
     * A new object for each instance, so changing one instance's extraction type leaves the others
     * alone.
     */
    public ExtractionParameters extractionParameters = new ExtractionParameters();
}
