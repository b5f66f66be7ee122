/*
 * Rate-limits events per instance using the monotonic elapsedRealtime clock, so changing the wall
 * clock does not affect it.
 */
package guard;

import android.os.SystemClock;

/**
 * Refuses repeated taps: an event within INTERVAL_MS of the last allowed one is refused.
 */
public final class MultipleEventsGuarder {
    static final long INTERVAL_MS = 1000L;
    /**
     * Starting one interval back lets the first call pass even right after boot, when
     * elapsedRealtime is near 0.
     */
    private long lastAllowed = -INTERVAL_MS;

    public synchronized boolean allow() {
        long now = SystemClock.elapsedRealtime();
        // E.g. allowed at 5000: a call at 5999 is refused and one at 6000 passes; refused calls do
        // not move the window.
        if (now - lastAllowed < INTERVAL_MS) {
            return false;
        }
        lastAllowed = now;
        return true;
    }

    public boolean canProceed() {
        return allow();
    }
}
