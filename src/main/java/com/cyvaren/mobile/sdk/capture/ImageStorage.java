/*
 * Holds images in a concurrent in-memory map keyed by random UUID strings, so put and get may be
 * called from any thread. Every put makes a new id, even for an image already stored.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps captured images in memory under a new id each.
 */
public final class ImageStorage implements IImageStorage {
    private final Map<String, Image> images = new ConcurrentHashMap<>();

    @Override
    public String put(Image image) {
        String id = UUID.randomUUID().toString();
        images.put(id, image);
        return id;
    }

    @Override
    public Image get(String imageId) {
        // A null id returns null without a lookup, because ConcurrentHashMap rejects null keys; an
        // id never handed out also gives null.
        return imageId == null ? null : images.get(imageId);
    }
}
