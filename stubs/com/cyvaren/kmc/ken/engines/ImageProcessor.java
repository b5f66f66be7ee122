/*
 * Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the image engine. It works only for a licensed SDK and no
 * licence is accepted here (see Licensing), so every analysis and processing request fails with the licensing
 * status, and no processed image ever comes out.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

public class ImageProcessor {
    public interface ImageOutListener {
        void imageOut(ImageOutEvent event);
    }

    public interface AnalysisCompleteListener {
        void analysisComplete(AnalysisCompleteEvent event);
    }

    public static final class ImageOutEvent {
        public Image getImage() {
            return null;
        }
    }

    public static final class AnalysisCompleteEvent {
        public ErrorInfo getStatus() {
            return ErrorInfo.KMC_EV_LICENSING;
        }

        public Image getImage() {
            return null;
        }
    }

    public void addImageOutEventListener(ImageOutListener listener) {
    }

    public void removeImageOutEventListener(ImageOutListener listener) {
    }

    public void addAnalysisCompleteEventListener(AnalysisCompleteListener listener) {
    }

    public void setProcessedImageMimeType(Image.ImageMimeType mimeType) {
    }

    public void setProcessedImageRepresentation(Image.ImageRep representation) {
    }

    public void setProcessedImageFilePath(String filePath) {
    }

    public void doQuickAnalysis(Image image, Boolean generateImage) throws KmcException {
        throw new KmcException(ErrorInfo.KMC_EV_LICENSING);
    }

    public void processImage(Image image, ImageProcessorConfiguration configuration) throws KmcException {
        throw new KmcException(ErrorInfo.KMC_EV_LICENSING);
    }
}
