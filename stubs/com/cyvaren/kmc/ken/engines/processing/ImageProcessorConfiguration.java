/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the engine's processing settings, as one settings string. */
package com.cyvaren.kmc.ken.engines.processing;

public final class ImageProcessorConfiguration {
    private final String settings;

    public ImageProcessorConfiguration(String settings) {
        this.settings = settings;
    }

    public String getSettings() {
        return settings;
    }
}
