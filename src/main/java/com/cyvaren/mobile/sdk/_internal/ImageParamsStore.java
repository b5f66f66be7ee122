/*
 * Concurrent map from image id to its capture parameters; put skips null parameters, which
 * ConcurrentHashMap would reject, a null id throws NullPointerException, and a repeated id
 * replaces the earlier entry.
 */
package com.cyvaren.mobile.sdk._internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parameters each captured image was taken with, by image id, for the screens that use the image later.
 */
public final class ImageParamsStore {
    private final Map<String, Object> parameters = new ConcurrentHashMap<>();

    public void put(String imageId, Object imageParameters) {
        if (imageParameters != null) {
            parameters.put(imageId, imageParameters);
        }
    }
}
