/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the outline of a page the camera sees. */
package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

public final class PageDetectionEvent {
    private final BoundingTetragon bound;

    public PageDetectionEvent(BoundingTetragon bound) {
        this.bound = bound;
    }

    public BoundingTetragon getBound() {
        return bound;
    }
}
