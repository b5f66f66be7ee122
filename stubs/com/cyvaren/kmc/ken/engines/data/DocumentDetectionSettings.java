/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): how the camera finds a page in the frame. */
package com.cyvaren.kmc.ken.engines.data;

public final class DocumentDetectionSettings {
    public enum DocumentEdgeDetection { ISG, GPU }

    private double targetFramePaddingPercent;
    private double maxFillFraction;
    private double maxSkewAngle;
    private double toleranceFraction;
    private double targetFrameAspectRatio;
    private double minFillFraction;
    private double shortEdgeThreshold;
    private double longEdgeThreshold;
    private DocumentEdgeDetection edgeDetection;

    public double getTargetFramePaddingPercent() {
        return targetFramePaddingPercent;
    }

    public void setTargetFramePaddingPercent(double value) {
        targetFramePaddingPercent = value;
    }

    public double getMaxFillFraction() {
        return maxFillFraction;
    }

    public void setMaxFillFraction(double value) {
        maxFillFraction = value;
    }

    public double getMaxSkewAngle() {
        return maxSkewAngle;
    }

    public void setMaxSkewAngle(double value) {
        maxSkewAngle = value;
    }

    public double getToleranceFraction() {
        return toleranceFraction;
    }

    public void setToleranceFraction(double value) {
        toleranceFraction = value;
    }

    public double getTargetFrameAspectRatio() {
        return targetFrameAspectRatio;
    }

    public void setTargetFrameAspectRatio(double value) {
        targetFrameAspectRatio = value;
    }

    public double getMinFillFraction() {
        return minFillFraction;
    }

    public void setMinFillFraction(double value) {
        minFillFraction = value;
    }

    public double getShortEdgeThreshold() {
        return shortEdgeThreshold;
    }

    public void setShortEdgeThreshold(double value) {
        shortEdgeThreshold = value;
    }

    public double getLongEdgeThreshold() {
        return longEdgeThreshold;
    }

    public void setLongEdgeThreshold(double value) {
        longEdgeThreshold = value;
    }

    public DocumentEdgeDetection getEdgeDetection() {
        return edgeDetection;
    }

    public void setEdgeDetection(DocumentEdgeDetection value) {
        edgeDetection = value;
    }
}
