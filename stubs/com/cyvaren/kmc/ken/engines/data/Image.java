/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): a captured picture and the engine's quick analysis of it. */
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;

public class Image {
    public enum ImageMimeType { MIMETYPE_TIFF }

    public enum ImageRep { IMAGE_REP_BOTH }

    /** What the quick analysis found (the unlicensed engine never analyses, so nothing). */
    public static final class QuickAnalysisFeedback {
        public boolean isBlurry() {
            return false;
        }

        public boolean isGlareDetected() {
            return false;
        }

        public boolean isOversaturated() {
            return false;
        }

        public boolean isUndersaturated() {
            return false;
        }
    }

    private Bitmap bitmap;
    private final QuickAnalysisFeedback feedback = new QuickAnalysisFeedback();

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void imageClearBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public QuickAnalysisFeedback getImageQuickAnalysisFeedBack() {
        return feedback;
    }
}
