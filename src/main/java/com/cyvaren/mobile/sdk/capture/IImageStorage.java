/*
 * Lets an image be referred to by a string id, which put returns and get resolves.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * The images captured in this process, by id.
 */
public interface IImageStorage {
    String put(Image image);

    Image get(String imageId);
}
