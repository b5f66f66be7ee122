/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): a picture the camera took. */
package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.Image;

public final class ImageCapturedEvent {
    private final Image image;

    public ImageCapturedEvent(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
